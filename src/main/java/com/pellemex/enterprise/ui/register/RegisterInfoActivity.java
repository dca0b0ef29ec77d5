/*
 * Collects a company's registration details, identity-card and licence photos and two picked
 * regions, then submits them in one request. initData uses the "hasInfo" extra to choose between
 * showing a masked card that was passed in and showing the upload area. Photo buttons set
 * imageTarget before opening the picker, so onPhotoPathReady knows which Base64 field and preview
 * to fill. The address picker stores region codes in extraParams and the chosen names in shared
 * fields. The commit button reads every input, checks it with validateInput, sends it, and on
 * success shows a dialog that closes the screen.
 */
package com.pellemex.enterprise.ui.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.pellemex.base.net.ResponseCallback;
import com.pellemex.enterprise.R;
import com.pellemex.enterprise.api.EnterpriseApi;
import com.pellemex.enterprise.model.AddCpyInfoModel;
import com.pellemex.enterprise.model.Y_Company_Info;
import com.pellemex.enterprise.ui.CameraBaseActvity;
import com.pellemex.base.DateUtils;
import com.pellemex.enterprise.util.city.model.AddressModel;
import com.pellemex.enterprise.util.city.util.MunicipalityChecker;
import com.pellemex.enterprise.util.city.view.AddressPickerDialog;
import com.pellemex.enterprise.util.state.AppState;

import java.util.HashMap;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class RegisterInfoActivity extends CameraBaseActvity {

    @BindView(R.id.company_name_edittext)
    EditText company_name_edittext;

    @BindView(R.id.company_detail_address_edittext)
    EditText company_detail_address_edittext;

    @BindView(R.id.company_phone_edittext)
    EditText company_phone_edittext;

    @BindView(R.id.company_users_edittext)
    EditText company_users_edittext;

    @BindView(R.id.company_register_detail_address)
    EditText register_detail_address;

    @BindView(R.id.company_legal_person_edittext)
    EditText company_legal_person_edittext;

    @BindView(R.id.ccompany_credit_code_edittext)
    EditText commpany_credit_code_edittext;

    @BindView(R.id.id_card_image_front)
    ImageView id_card_image_front;

    @BindView(R.id.id_card_image_reverse)
    ImageView id_card_image_reverse;

    @BindView(R.id.business_license_image)
    ImageView business_license_image;

    @BindView(R.id.company_address_text)
    TextView company_address_text;

    @BindView(R.id.register_address_text)
    TextView register_address_text;

    @BindView(R.id.card_image_front_layout)
    LinearLayout card_image_front_layout;

    @BindView(R.id.card_image_reverse_layout)
    LinearLayout card_image_reverse_layout;

    @BindView(R.id.business_license_layout)
    LinearLayout business_license_layout;

    @BindView(R.id.card_info_layout)
    LinearLayout card_info_layout;

    @BindView(R.id.card_layout)
    LinearLayout card_layout;

    @BindView(R.id.card_name)
    TextView card_name;

    @BindView(R.id.card_num)
    TextView card_num;

    /**
     * Filled from the inputs only when the commit button is pressed, so they hold stale values
     * between presses.
     */
    private String companyName;
    private String companyPhone;
    private String companyDetailAddress;
    private String userCount;
    private String regDetailAddress;
    private String legalPerson;
    private String creditCode;
    /**
     * These three hold what DateUtils.readFileAsBase64 returned for the chosen picture,
     * not the picture path, and are sent as they are.
     */
    private String frontImageBase64;
    private String backImageBase64;
    private String licenseBase64;
    private String companyAddress;
    private String regAddress;

    /**
     * Read by onPhotoPathReady to pick which slot a photo fills. It is not reset after a photo
     * arrives.
     */
    private int imageTarget = 0; //0 default 1 front 2 reverse 3 license

    private MaterialDialog reviewDialog;

    private String cardName;
    private String cardNum;

    /**
     * Value of the "hasInfo" extra. 0 shows the passed-in card and skips the identity-photo
     * checks. 1 shows the upload area and requires both identity photos.
     */
    private int infoState;

    /**
     * Region codes from the address picker, keyed cpyCity/cpyDistrict or regCity/regDistrict. A
     * second pick for the same type overwrites its two keys. The map is sent as JSON with the
     * submission.
     */
    Map<String, String> extraParams = new HashMap<>();
    /**
     * One set of names shared by both pickers. Each pick overwrites them, and they become the
     * starting selection of the next picker, whichever type it is.
     */
    private String province;
    private String city;
    private String district;
    private String street;

    @Override
    public int getLayoutId() {
        return R.layout.perfect_commit_info_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.cambridge_blue),0);

        Bundle bundle = getIntent().getExtras();

        // getExtras() must not be null here. A missing "hasInfo" key reads as 0. Any value other
        // than 0 or 1 leaves both layouts as the layout file sets them.
        infoState = bundle.getInt("hasInfo",0);
        switch (infoState){
            case 0 :
                card_info_layout.setVisibility(View.VISIBLE);
                card_layout.setVisibility(View.GONE);
                cardName = bundle.getString("cardName");
                cardNum = bundle.getString("cardNum");
                card_name.setText(cardName);
                // maskCardNum needs a non-null string, so case 0 expects a "cardNum" extra.
                card_num.setText(maskCardNum(cardNum));
                hasCardInfo = 1;
                break;
            case 1 :
                card_info_layout.setVisibility(View.GONE);
                card_layout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Dispatches on the clicked view's id. Unknown ids fall to default and do nothing.
     */
    public void perfect_info_onClick(View view) {
        switch (view.getId()) {
            case R.id.perfect_back:
                Bundle bundle = new Bundle();
                bundle.putInt("roleType", 1);
                openActivity(LoginClassActivity.class, bundle);
                finish();
                break;
            case R.id.register_address_layout:
                showAddressPicker(1);
                break;
            case R.id.company_address_layout:
                showAddressPicker(0);
                break;
            case R.id.commit_btn:
                // Every field is read fresh on each press, so validateInput and the request see
                // what is on screen now.
                companyName = company_name_edittext.getText().toString();
                companyDetailAddress = company_detail_address_edittext.getText().toString();
                companyPhone = company_phone_edittext.getText().toString();
                userCount = company_users_edittext.getText().toString();
                regDetailAddress = register_detail_address.getText().toString();
                legalPerson = company_legal_person_edittext.getText().toString();
                creditCode = commpany_credit_code_edittext.getText().toString();
                companyAddress = company_address_text.getText().toString();
                regAddress = register_address_text.getText().toString();

                // When no address has been picked, the label still shows this literal text.
                // Turning it into "" makes validateInput reject it like an empty field.
                if (companyAddress.equals("公司地址"))
                    companyAddress = "";
                if (regAddress.equals("注册地址"))
                    regAddress = "";

                // validateInput returns true when a check fails, after it has shown that check's
                // toast.
                if (validateInput()) return;

                Y_Company_Info companyInfo = new Y_Company_Info();
                companyInfo.setCompany_Name(companyName);
                companyInfo.setCompany_Phone(companyPhone);
                // The typed detail addresses go into the company object. The picked regions are
                // sent only as codes through extraParams.
                companyInfo.setCompany_Address(companyDetailAddress);
                companyInfo.setReg_Address(regDetailAddress);
                companyInfo.setUsccode(creditCode);
                companyInfo.setLaw_person_Name(legalPerson);
                // validateInput checks only that this field is non-empty. parseInt throws
                // NumberFormatException for text that is not a decimal int.
                companyInfo.setUserCount(Integer.parseInt(userCount));

                // The loading dialog stays up until the reply dismisses it.
                showLoadingDialog();
                // Sends the company JSON, the three Base64 strings as stored, the region-code JSON
                // and the current user's id. Both callbacks dismiss the loading dialog first.
                EnterpriseApi.addCompanyInfo(new Gson().toJson(companyInfo), frontImageBase64, backImageBase64, licenseBase64,
                        new Gson().toJson(extraParams), AppState.userInfo.user_Id, new ResponseCallback<AddCpyInfoModel>() {
                            @Override
                            public void onSuccess(AddCpyInfoModel responseData) {
                                dismissLoadingDialog();
                                showReviewDialog();
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                dismissLoadingDialog();
                                showToast(errorMsg);
                            }
                        });
                break;
            case R.id.id_card_image_front_layout:
                // Must be set before showBottomDialog so the returned photo lands in the right
                // slot. The same applies to 2 and 3 below.
                imageTarget = 1;
                showBottomDialog();
                break;
            case R.id.id_card_image_reverse_layout:
                imageTarget = 2;
                showBottomDialog();
                break;
            case R.id.business_license_image_layout:
                imageTarget = 3;
                showBottomDialog();
                break;
            case R.id.again_upload:
                // Only swaps which layout is visible. infoState keeps its value from initData.
                card_info_layout.setVisibility(View.GONE);
                card_layout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 提交审核之后的弹窗
     */
    public void showReviewDialog() {
        // A new dialog is built on each success and replaces the reviewDialog reference.
        reviewDialog = new MaterialDialog(this);
        View reviewView = LayoutInflater.from(this).inflate(R.layout.review_info_state, null);
        reviewView.findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reviewDialog.dismiss();
                finish();
            }
        });
        // Touches outside the dialog don't close it, so know_btn is the way out; it dismisses the
        // dialog and finishes the activity.
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.setContentView(reviewView).show();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one toast appears.
     * Returns true for invalid input. For example, with an empty name and an empty phone, only the
     * name message is shown.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(companyName)) {
            showToast("企业名称不能为空");
            return true;
        }
        if (TextUtils.isEmpty(companyDetailAddress)) {
            showToast("公司地址不能为空");
            return true;
        }
        if (TextUtils.isEmpty(companyPhone)) {
            showToast("公司电话不能为空");
            return true;
        }
        if (TextUtils.isEmpty(userCount)) {
            showToast("使用人数不能为空");
            return true;
        }
        if (TextUtils.isEmpty(regDetailAddress)) {
            showToast("注册地址不能为空");
            return true;
        }
        if (TextUtils.isEmpty(legalPerson)) {
            showToast("公司法人不能为空");
            return true;
        }
        if (TextUtils.isEmpty(creditCode)) {
            showToast("统一信用代码不能为空");
            return true;
        }
        if (TextUtils.isEmpty(companyAddress)) {
            showToast("公司地址不能为空");
            return true;
        }
        if (TextUtils.isEmpty(regAddress)) {
            showToast("注册地址不能为空");
            return true;
        }
        // The identity photos are required only when infoState is 1. The licence photo is always
        // required.
        if(infoState == 1){
            if (TextUtils.isEmpty(frontImageBase64)) {
                showToast("请上传身份证正面");
                return true;
            }
            if (TextUtils.isEmpty(backImageBase64)) {
                showToast("请上传身份证反面");
                return true;
            }
        }
        if (TextUtils.isEmpty(licenseBase64)) {
            showToast("请上传营业执照");
            return true;
        }
        return false;
    }

    @Override
    public String onPhotoPathReady(String picturePath) {
        switch (imageTarget) {
            case 1:
                frontImageBase64 = DateUtils.readFileAsBase64(picturePath);
                id_card_image_front.setVisibility(View.VISIBLE);
                card_image_front_layout.setVisibility(View.GONE);
                Glide.with(this).load(picturePath).into(id_card_image_front);
                break;
            case 2:
                backImageBase64 = DateUtils.readFileAsBase64(picturePath);
                id_card_image_reverse.setVisibility(View.VISIBLE);
                card_image_reverse_layout.setVisibility(View.GONE);
                Glide.with(this).load(picturePath).into(id_card_image_reverse);
                break;
            case 3:
                licenseBase64 = DateUtils.readFileAsBase64(picturePath);
                business_license_image.setVisibility(View.VISIBLE);
                business_license_layout.setVisibility(View.GONE);
                Glide.with(this).load(picturePath).into(business_license_image);
                break;
            default:
                break;
        }

        return null;
    }

    /**
     * 显示地址选择器
     * @param type 0 公司地址 1 注册地址
     */
    private void showAddressPicker(final int type) {
        // type 0 fills the company address label and the cpy keys, and type 1 fills the register
        // label and the reg keys. Any other type stores only the names.
        AddressPickerDialog dialog = new AddressPickerDialog();
        dialog.setAddressSelectListener(new AddressSelectListener() {
            @Override
            public void onAddressSelected(String provinceName, String cityName, String districtName, String streetName) {
                // Stored before the lookups below, which read these fields to find the district
                // and city objects.
                RegisterInfoActivity.this.province = provinceName;
                RegisterInfoActivity.this.city = cityName;
                RegisterInfoActivity.this.district = districtName;

                // When the fourth level passes MunicipalityChecker, it is stored and included in
                // the shown address. Otherwise street keeps its earlier value, and that older
                // value is passed to setInitialAddress next time.
                if (MunicipalityChecker.isValid(streetName)) {
                    // 第四级地址有效时一并记录
                    RegisterInfoActivity.this.street = streetName;
                    // Apart from this full four-level address, this branch does the same as the
                    // else branch below.
                    String address = AddressModel.getInstance().getFullAddress(provinceName, cityName, districtName, streetName);
                    AddressModel.District dis = AddressModel.City.getDistrict(RegisterInfoActivity.this.district);
                    AddressModel.City city = AddressModel.getInstance().getProvince(RegisterInfoActivity.this.province).getCity(RegisterInfoActivity.this.city);

                    if (type == 0) {
                        //公司地址
                        extraParams.put("cpyCity", city.getCityCode());
                        extraParams.put("cpyDistrict", dis.getDistrictCode());
                        company_address_text.setText(address);
                        company_address_text.setTextColor(getResources().getColor(R.color.nav_text_color));
                    }else if(type == 1){
                        //注册地址
                        extraParams.put("regCity", city.getCityCode());
                        extraParams.put("regDistrict", dis.getDistrictCode());
                        register_address_text.setText(address);
                        register_address_text.setTextColor(getResources().getColor(R.color.nav_text_color));
                    }
                }else {
                    // Three-level address; street is left unchanged.
                    String address = AddressModel.getInstance().getAddress(provinceName, cityName, districtName);
                    AddressModel.District dis = AddressModel.City.getDistrict(RegisterInfoActivity.this.district);
                    AddressModel.City city = AddressModel.getInstance().getProvince(RegisterInfoActivity.this.province).getCity(RegisterInfoActivity.this.city);
                    if (type == 0) {
                        //公司地址
                        extraParams.put("cpyCity", city.getCityCode());
                        extraParams.put("cpyDistrict", dis.getDistrictCode());
                        company_address_text.setText(address);
                        company_address_text.setTextColor(getResources().getColor(R.color.nav_text_color));
                    }else if(type == 1){
                        //注册地址
                        extraParams.put("regCity", city.getCityCode());
                        extraParams.put("regDistrict", dis.getDistrictCode());
                        register_address_text.setText(address);
                        register_address_text.setTextColor(getResources().getColor(R.color.nav_text_color));
                    }
                }
            }
        });
        // Opens at the last picked region, or at nulls before any pick.
        dialog.setInitialAddress(province, city, district, street);
        dialog.show(getFragmentManager(), "address");
    }

    public interface AddressSelectListener {
        /**
         * Receives the four chosen level names from AddressPickerDialog.
         */
        void onAddressSelected(String province, String city, String district, String street);
    }

    private int hasCardInfo = 0;

    @NonNull
    private String maskCardNum(String in) {
        StringBuilder out = new StringBuilder();
        for (int i = 0,len = in.length();i<len;i++){
            char ch = in.charAt(i);
            if(i > 3 && i < 14){
                out.append('*');
            }else {
                out.append(ch);
            }
        }
        return out.toString();
    }
}
