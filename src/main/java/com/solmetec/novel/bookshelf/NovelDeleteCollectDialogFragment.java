/*
 * A confirm/cancel dialog for removing collected items. Button clicks go to a DeleteDialogListener
 * chosen at attach time. Window animations are turned off when the dialog is created.
 */
package com.solmetec.novel.bookshelf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solmetec.library.base.fragment.BaseDialogFragment;

/**
 * 删除收藏弹出
 *
 */
public class NovelDeleteCollectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private DeleteDialogListener listener;

    private TextView positiveButton;
    private TextView negativeButton;

    public interface DeleteDialogListener {

        void onConfirm();

        void onCancel();
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // The parent fragment takes priority. The target fragment is used only when the parent
        // does not implement the interface.
        if (getParentFragment() instanceof DeleteDialogListener) {

            listener = (DeleteDialogListener) getParentFragment();
        } else if (getTargetFragment() instanceof DeleteDialogListener) {

            listener = (DeleteDialogListener) getTargetFragment();
        }
    }

    @Override
    public void onClick(View v) {

        // With no listener found at attach time, both buttons do nothing.
        if (v.getId() == R.id.vip_dialog_open_vip_button) {
            if (listener != null) listener.onConfirm();
        } else if (v.getId() == R.id.vip_dialog_cancel_button) {
            if (listener != null) listener.onCancel();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(0);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.novelbookshelf_dialog_fragment_novel_delete_collect, container, false);
        return view;
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Cleared on detach so a click arriving later does not reach a fragment it is no longer
        // attached to.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        TextView titleTextView = (TextView) view.findViewById(R.id.title);
        positiveButton = (TextView) view.findViewById(R.id.vip_dialog_open_vip_button);
        positiveButton.setOnClickListener(this);

        negativeButton = (TextView) view.findViewById(R.id.vip_dialog_cancel_button);
        negativeButton.setOnClickListener(this);

        setupViews();

    }

    private void setupViews() {


    }
}
