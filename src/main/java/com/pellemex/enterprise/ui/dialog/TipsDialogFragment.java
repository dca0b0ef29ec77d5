/*
 * Shows a confirmation dialog with a title, an optional message, and OK and Cancel buttons. The
 * factory methods put the title, button label and message into the arguments bundle. onCreate
 * copies them into fields, and onCreateDialog builds the view from those fields, so the fields are
 * filled before the view reads them. OK calls the listener, if one is set, and then dismisses.
 * Cancel only dismisses.
 */
package com.pellemex.enterprise.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellemex.enterprise.R;

public class TipsDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by the factories and onCreate: param1 holds the title, param2 the
     * button text and param3 the message.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String title;
    private String message;
    private TextView okButton;
    private String buttonText;


    private OnTipsConfirmListener listener;


    public void setListener(OnTipsConfirmListener listener) {
        this.listener = listener;
    }

    public static TipsDialogFragment newInstanceWithMessage(String title, String buttonText, String message) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, buttonText);
        args.putString(ARG_PARAM3, message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No message key is written, so onCreate reads a null message and the dialog hides the message
     * view.
     */
    public static TipsDialogFragment newInstance(String title, String buttonText) {
        TipsDialogFragment fragment = new TipsDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        args.putString(ARG_PARAM2, buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the plain constructor has no arguments, so all three fields stay
        // null.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            buttonText = getArguments().getString(ARG_PARAM2);
            message = getArguments().getString(ARG_PARAM3);
        }
    }

    public void showDialog(FragmentManager manager) {
        this.show(manager, "ViewDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_common_dialog, null);
        TextView cancelButton = dialogView.findViewById(R.id.btn_cancel);
        TextView messageView = dialogView.findViewById(R.id.txt_message);
        TextView titleView = dialogView.findViewById(R.id.txt_title);
        okButton = dialogView.findViewById(R.id.btn_ok);
        // isEmpty is true for both null and "". So newInstance("Title", "OK") leaves the message
        // null, and the message view is set to GONE and takes no space.
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        titleView.setText(title);
        okButton.setText(buttonText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener always gets two empty strings; nothing from the dialog is
                    // passed on.
                    listener.onConfirm("", "");
                }
                // Dismiss runs whether or not a listener is set.
                dismiss();
            }
        });
        builder.setView(dialogView);
        return builder.create();
    }


    public interface OnTipsConfirmListener {
        void onConfirm(String id, String type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }
}
