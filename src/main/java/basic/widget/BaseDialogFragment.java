/*
 * Hosts a dialog fragment whose dialog is a frameless, themed CancelableDialog with a half-dimmed
 * background, and whose view is the dialog_quality layout passed to the subclass through initViews
 * before it is returned. Showing and dismissing both go through state-loss-tolerant paths, so they
 * don't throw IllegalStateException after the host activity has saved its state. Subclasses supply
 * only initViews, because onCreateDialog is final.
 */
package basic.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.talvalia.mymusiczone.savetolocal.mp3.download.R;

public abstract class BaseDialogFragment extends DialogFragment implements CancelableDialog.CancelListener, CancelableDialog.TouchListener {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTheme() is passed here so the no-frame style uses the same theme resource that
        // onCreateDialog later hands to CancelableDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
    }

    @Override
    public int getTheme() {
        return R.style.ViewsBaseDialogFragment;
    }

    @Override
    @NonNull
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        CancelableDialog dialog = new CancelableDialog(getActivity(), getTheme());

        Window window = dialog.getWindow();
        window.setDimAmount(0.5f);

        dialog.setCancelListener(this);
        dialog.setTouchListener(this);

        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every subclass gets this same layout; only what initViews does with the root differs.
        View root = inflater.inflate(R.layout.dialog_quality, container, false);
        initViews(root);
        return root;
    }

    public abstract void initViews(View root);

    @Override
    public void show(FragmentManager manager, String tag) {
        final FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // commitAllowingStateLoss lets show run after onSaveInstanceState, but the added fragment
        // is not kept if that saved state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    @Deprecated
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    public final void showDialog(FragmentManager fm) {
        // The tag is the identity hash in hex: a hash of 31 gives "dialog_1f".
        String tag = "dialog_" + Integer.toHexString(System.identityHashCode(this));
        show(fm, tag);
    }

    @Override
    public void dismiss() {
        // Routed to dismissAllowingStateLoss for the same reason show commits allowing state loss.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
