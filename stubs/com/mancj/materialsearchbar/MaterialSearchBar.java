// Stand-in for the MaterialSearchBar library (not served by any registry here): a search field above
// a list of last suggestions, which the project's own DefaultSuggestionsAdapter shows.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mancj.materialsearchbar.adapter.DefaultSuggestionsAdapter;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import java.util.List;

/**
 * A single-line search field stacked above a hidden suggestion list. The keyboard's search action
 * or a clicked suggestion sends the text to the listener, adds it to the suggestions and hides the
 * list. A focus change reports the new state and shows or hides the list, whose height is the
 * adapter's list height scaled by display density.
 */
public class MaterialSearchBar extends LinearLayout implements SuggestionsAdapter.OnItemViewClickListener {
    /** The search field. */
    public EditText searchEdit;
    private final RecyclerView suggestionList;
    private final DefaultSuggestionsAdapter adapter;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(searchEdit, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adapter = new DefaultSuggestionsAdapter(LayoutInflater.from(context));
        adapter.listener = this;
        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        suggestionList.setAdapter(adapter);
        suggestionList.setVisibility(GONE);
        addView(suggestionList, LayoutParams.MATCH_PARENT, 0);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        searchEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) listener.onSearchStateChanged(hasFocus);
                showSuggestions(hasFocus);
            }
        });
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void setLastSuggestions(List suggestions) {
        adapter.setSuggestions(suggestions);
        showSuggestions(searchEdit.hasFocus());
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    /** A suggestion row was clicked: its item, in the view's tag, is searched for. */
    @Override
    public void onItemClick(View v) {
        searchEdit.setText((CharSequence) v.getTag());
        search();
    }

    /** A suggestion's delete icon was clicked: its item, in the view's tag, is removed. */
    @Override
    public void onItemDelete(int position, View v) {
        adapter.deleteSuggestion(position, v.getTag());
        showSuggestions(true);
    }

    private void search() {
        String text = getText();
        if (listener != null) listener.onSearchConfirmed(text);
        adapter.addSuggestion(text);
        showSuggestions(false);
    }

    private void showSuggestions(boolean show) {
        suggestionList.getLayoutParams().height =
                (int) (adapter.getListHeight() * getResources().getDisplayMetrics().density);
        suggestionList.setVisibility(show ? VISIBLE : GONE);
        suggestionList.requestLayout();
    }

    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);
    }
}
