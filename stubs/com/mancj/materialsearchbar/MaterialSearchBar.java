// Stand-in for the MaterialSearchBar library (not served by any registry here): a search field above
// a list of last suggestions, which the project's own adapter com.mancj.materialsearchbar.a.a shows.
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

import com.mancj.materialsearchbar.a.a;
import com.mancj.materialsearchbar.a.b;

import java.util.List;

public class MaterialSearchBar extends LinearLayout implements b.a {
    /** The search field. */
    public EditText a_4;
    private final RecyclerView suggestionList;
    private final a adapter;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        a_4 = new EditText(context);
        a_4.setSingleLine(true);
        a_4.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(a_4, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adapter = new a(LayoutInflater.from(context));
        adapter.c = this;
        suggestionList = new RecyclerView(context);
        suggestionList.setLayoutManager(new LinearLayoutManager(context));
        suggestionList.setAdapter(adapter);
        suggestionList.setVisibility(GONE);
        addView(suggestionList, LayoutParams.MATCH_PARENT, 0);

        a_4.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        a_4.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (listener != null) listener.a(hasFocus);
                showSuggestions(hasFocus);
            }
        });
    }

    public void setHint(CharSequence hint) {
        a_4.setHint(hint);
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void setLastSuggestions(List suggestions) {
        adapter.a(suggestions);
        showSuggestions(a_4.hasFocus());
    }

    public String getText() {
        return a_4.getText().toString();
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    /** A suggestion row was clicked: its item, in the view's tag, is searched for. */
    @Override
    public void a(View v) {
        a_4.setText((CharSequence) v.getTag());
        search();
    }

    /** A suggestion's delete icon was clicked: its item, in the view's tag, is removed. */
    @Override
    public void a(int position, View v) {
        adapter.a(position, v.getTag());
        showSuggestions(true);
    }

    private void search() {
        String text = getText();
        if (listener != null) listener.a(text);
        adapter.a(text);
        showSuggestions(false);
    }

    private void showSuggestions(boolean show) {
        suggestionList.getLayoutParams().height =
                (int) (adapter.c() * getResources().getDisplayMetrics().density);
        suggestionList.setVisibility(show ? VISIBLE : GONE);
        suggestionList.requestLayout();
    }

    public interface OnSearchActionListener {
        void a(boolean enabled);

        void a(CharSequence text);
    }
}
