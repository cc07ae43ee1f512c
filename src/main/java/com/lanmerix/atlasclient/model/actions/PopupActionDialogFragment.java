package com.lanmerix.atlasclient.model.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanmerix.codebase.R;
import com.lanmerix.codebase.databinding.BasePopupDialogFragmentBinding;

/**
 * The popup the actions show: a card with an optional title, whose content the action adds in its
 * Setup callback once the view exists.
 */
public class PopupActionDialogFragment extends DialogFragment {

    public interface Setup {
        void setup(BasePopupDialogFragmentBinding binding, ViewGroup container);
    }

    private Setup setup;
    private BasePopupDialogFragmentBinding binding;

    /**
     * Used when the system recreates the fragment; without its Setup the popup is dismissed.
     */
    public PopupActionDialogFragment() {
    }

    public PopupActionDialogFragment(Setup setup) {
        this.setup = setup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
        if (setup == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BasePopupDialogFragmentBinding.inflate(inflater, container, false);
        if (setup != null) {
            setup.setup(binding, binding.contentContainer);
        }
        return binding.getRoot();
    }

    public void setTitle(String title) {
        binding.titleTextView.setText(title);
        binding.titleTextView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The actions pass a null transaction when the host is not an AppCompatActivity; such a host
     * has no support fragment manager, so nothing is shown.
     */
    @Override
    public int show(@Nullable FragmentTransaction transaction, @Nullable String tag) {
        return transaction == null ? -1 : super.show(transaction, tag);
    }
}
