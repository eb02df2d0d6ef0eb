/*
 * Forwards each long click to the fragment given at construction, passing the clicked view along,
 * and reports the click as handled.
 */
package app.fragment.util;

import android.view.View;

import com.cs.randomnumber.ui.fragments.NormalCaseFragment;

public final class NormalCaseLongClickListener implements View.OnLongClickListener {

    public final NormalCaseFragment fragment;

    public NormalCaseLongClickListener(NormalCaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.fragment.onContentLongClick(view);
        // The long click is always consumed.
        return true;
    }
}
