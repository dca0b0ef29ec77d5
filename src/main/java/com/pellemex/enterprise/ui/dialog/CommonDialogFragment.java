/*
 * Shows a comment dialog with a text box and a star bar, and hands both values to a listener when
 * OK is pressed. The caller sets the listener with setListener before calling showDialog.
 * onCreateDialog inflates the layout and keeps the rating field in step with the bar as it
 * changes. On OK it reads the text and passes it with that rating. Cancel only dismisses, and OK
 * here never dismisses.
 */
package com.pellemex.enterprise.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellemex.enterprise.R;
import com.pellemex.enterprise.ui.view.RatingBar;

public class CommonDialogFragment extends DialogFragment {


    /**
     * Set by the caller before the dialog is used, and cleared in onDestroy so the fragment stops
     * holding a reference to it.
     */
    private OnCommentConfirmListener listener;


    /**
     * The value reported when the bar is never touched; after that, the last value the bar sent.
     */
    private int rating = 3;


    public void setListener(OnCommentConfirmListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager) {
        // TipsDialogFragment shows itself under the same tag.
        this.show(manager, "ViewDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_comment_dialog, null);
        EditText commentText = dialogView.findViewById(R.id.et_commont);
        RatingBar ratingBar = dialogView.findViewById(R.id.rb);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingStar) {
                // The cast truncates, so 4.5 stars is stored as 4.
                rating = (int) ratingStar;
            }
        });
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        TextView okButton = dialogView.findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read at click time, so it is whatever is in the box when OK is
                // tapped.
                String comment = commentText.getText().toString();
                listener.onConfirm(comment + "", rating);
            }
        });
        builder.setView(dialogView);
        return builder.create();
    }


    public interface OnCommentConfirmListener {
        void onConfirm(String comment, int ratingStar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
