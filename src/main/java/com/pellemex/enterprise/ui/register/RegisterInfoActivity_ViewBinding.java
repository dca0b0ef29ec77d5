/*
 * Binds each @BindView field of RegisterInfoActivity to its view by id and expected type, and
 * clears those bindings on unbind. The constructor fills all nineteen fields from source;
 * findRequiredViewAsType throws when an id is absent or has the wrong type, so the layout must
 * contain every id listed here. The field names and ids must stay matched to the annotations in
 * the activity, including the two pairs where they differ. unbind nulls the same fields and drops
 * the activity reference, so the object can be unbound only once.
 */
package com.pellemex.enterprise.ui.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pellemex.enterprise.R;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
    this.target = target;

    target.company_name_edittext = Utils.findRequiredViewAsType(source, R.id.company_name_edittext, "field 'company_name_edittext'", EditText.class);
    target.company_detail_address_edittext = Utils.findRequiredViewAsType(source, R.id.company_detail_address_edittext, "field 'company_detail_address_edittext'", EditText.class);
    target.company_phone_edittext = Utils.findRequiredViewAsType(source, R.id.company_phone_edittext, "field 'company_phone_edittext'", EditText.class);
    target.company_users_edittext = Utils.findRequiredViewAsType(source, R.id.company_users_edittext, "field 'company_users_edittext'", EditText.class);
    // The field name differs from its id here; renaming either side in the activity requires the
    // same change on this line.
    target.register_detail_address = Utils.findRequiredViewAsType(source, R.id.company_register_detail_address, "field 'register_detail_address'", EditText.class);
    target.company_legal_person_edittext = Utils.findRequiredViewAsType(source, R.id.company_legal_person_edittext, "field 'company_legal_person_edittext'", EditText.class);
    // The field and id spellings differ here too. Each must match the activity exactly as written.
    target.commpany_credit_code_edittext = Utils.findRequiredViewAsType(source, R.id.ccompany_credit_code_edittext, "field 'commpany_credit_code_edittext'", EditText.class);
    target.id_card_image_front = Utils.findRequiredViewAsType(source, R.id.id_card_image_front, "field 'id_card_image_front'", ImageView.class);
    target.id_card_image_reverse = Utils.findRequiredViewAsType(source, R.id.id_card_image_reverse, "field 'id_card_image_reverse'", ImageView.class);
    target.business_license_image = Utils.findRequiredViewAsType(source, R.id.business_license_image, "field 'business_license_image'", ImageView.class);
    target.company_address_text = Utils.findRequiredViewAsType(source, R.id.company_address_text, "field 'company_address_text'", TextView.class);
    target.register_address_text = Utils.findRequiredViewAsType(source, R.id.register_address_text, "field 'register_address_text'", TextView.class);
    target.card_image_front_layout = Utils.findRequiredViewAsType(source, R.id.card_image_front_layout, "field 'card_image_front_layout'", LinearLayout.class);
    target.card_image_reverse_layout = Utils.findRequiredViewAsType(source, R.id.card_image_reverse_layout, "field 'card_image_reverse_layout'", LinearLayout.class);
    target.business_license_layout = Utils.findRequiredViewAsType(source, R.id.business_license_layout, "field 'business_license_layout'", LinearLayout.class);
    target.card_info_layout = Utils.findRequiredViewAsType(source, R.id.card_info_layout, "field 'card_info_layout'", LinearLayout.class);
    target.card_layout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'card_layout'", LinearLayout.class);
    target.card_name = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'card_name'", TextView.class);
    target.card_num = Utils.findRequiredViewAsType(source, R.id.card_num, "field 'card_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local and clears the field before nulling views, so a second
    // call hits the null check and throws.
    RegisterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.company_name_edittext = null;
    target.company_detail_address_edittext = null;
    target.company_phone_edittext = null;
    target.company_users_edittext = null;
    target.register_detail_address = null;
    target.company_legal_person_edittext = null;
    target.commpany_credit_code_edittext = null;
    target.id_card_image_front = null;
    target.id_card_image_reverse = null;
    target.business_license_image = null;
    target.company_address_text = null;
    target.register_address_text = null;
    target.card_image_front_layout = null;
    target.card_image_reverse_layout = null;
    target.business_license_layout = null;
    target.card_info_layout = null;
    target.card_layout = null;
    target.card_name = null;
    target.card_num = null;
  }
}
