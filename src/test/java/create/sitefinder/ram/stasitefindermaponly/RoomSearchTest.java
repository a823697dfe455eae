/*
 * Checks the room search screen through Robolectric. start opens RoomSearch in touch mode and
 * keeps the search bar, the room list and the bar's suggestion list. rows reads the laid-out room
 * rows as name | building, and suggestions reads the suggestion adapter's list. search types a
 * query and sends the keyboard's search action. The last test drives DefaultSuggestionsAdapter on
 * its own.
 */
package create.sitefinder.ram.stasitefindermaponly;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.adapter.DefaultSuggestionsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import create.sitefinder.ram.stasitefindermaponly.Map.locationInfo;

@RunWith(RobolectricTestRunner.class)
public class RoomSearchTest {
    private RoomSearch activity;
    private MaterialSearchBar bar;
    private RecyclerView rooms;
    private RecyclerView suggestionList;

    @Before
    public void start() {
        // A device starts in touch mode, where the search field takes no focus by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(RoomSearch.class).setup().get();
        bar = activity.findViewById(R.id.search_bar);
        rooms = activity.findViewById(R.id.recycler_search);
        // The suggestion list is taken as the bar's child 1, so a change to the bar's child order
        // breaks every suggestion check.
        suggestionList = (RecyclerView) bar.getChildAt(1);
    }

    private List<String> rows() {
        // Idling first lets pending adapter updates lay out; only laid-out children are read, so
        // rows off screen would be missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rooms.getChildCount(); i++) {
            rows.add(((TextView) rooms.getChildAt(i).findViewById(R.id.name)).getText() + " | "
                    + ((TextView) rooms.getChildAt(i).findViewById(R.id.descript)).getText());
        }
        return rows;
    }

    private List suggestions() {
        return ((DefaultSuggestionsAdapter) suggestionList.getAdapter()).getSuggestions();
    }

    private void search(String text) {
        bar.searchEdit.setText(text);
        // IME_ACTION_SEARCH confirms the query as the keyboard's search key does, which setText
        // alone does not.
        bar.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsEveryRoomWithItsBuilding() {
        assertEquals(Arrays.asList("Room 101 | Main Building", "Room 204 | Main Building",
                "Chem Lab 2 | Science Building", "Physics Lab 1 | Science Building",
                "Reading Room | Library"), rows());
    }

    @Test
    public void tappingARowOpensItsDetails() {
        // Lays out the list first, so child 2, Chem Lab 2, exists to be clicked.
        rows();
        rooms.getChildAt(2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(locationInfo.class.getName(), intent.getComponent().getClassName());
        assertEquals("Chem Lab 2", intent.getStringExtra("rname"));
        assertEquals("Science Building", intent.getStringExtra("rbuilding"));
        assertEquals(52.2079, intent.getDoubleExtra("rlat", 0), 1e-9);
        assertEquals(0.1205, intent.getDoubleExtra("rlng", 0), 1e-9);
    }

    @Test
    public void typingFiltersSuggestionsInAnyCase() {
        bar.searchEdit.setText("lab");
        // No search is confirmed here, and the lowercase lab still matches the names with Lab.
        assertEquals(Arrays.asList("Chem Lab 2", "Physics Lab 1"), suggestions());
    }

    @Test
    public void confirmingASearchListsMatchingRooms() {
        search("lab");
        assertEquals(Arrays.asList("Chem Lab 2 | Science Building", "Physics Lab 1 | Science Building"), rows());
        // The confirmed query comes first, ahead of the matching names.
        assertEquals(Arrays.asList("lab", "Chem Lab 2", "Physics Lab 1"), suggestions());
        search("gym");
        assertEquals(0, rows().size());
    }

    @Test
    public void leavingTheSearchListsAllRoomsAgain() {
        bar.searchEdit.requestFocus();
        // Only Room 204 contains Room 2; Reading Room does not.
        search("Room 2");
        assertEquals(1, rows().size());
        bar.searchEdit.clearFocus();
        // Losing focus brings back all five rooms without a new search.
        assertEquals(5, rows().size());
    }

    @Test
    public void tappingASuggestionSearchesForItAndItsIconDeletesIt() {
        bar.searchEdit.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // Focusing shows all five names as suggestions; child 4 is Reading Room, and tapping it
        // fills the bar and runs the search.
        suggestionList.getChildAt(4).performClick();
        assertEquals("Reading Room", bar.getText());
        assertEquals(Arrays.asList("Reading Room | Library"), rows());

        bar.searchEdit.setText("Room");
        shadowOf(Looper.getMainLooper()).idle();
        // Typing Room narrows the suggestions to Room 101, Room 204 and Reading Room, and the
        // delete icon on row 0 removes Room 101.
        suggestionList.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("Room 204", "Reading Room"), suggestions());
    }

    @Test
    public void adapterAddsNewestFirstWithoutDuplicatesAndRemovesOnlyKnownItems() {
        DefaultSuggestionsAdapter adapter = new DefaultSuggestionsAdapter(LayoutInflater.from(activity));
        // A resizable ArrayList is needed because setSuggestions keeps this very list and later
        // adds and removes change it; a bare Arrays.asList would throw
        // UnsupportedOperationException.
        adapter.setSuggestions(new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E")));
        adapter.addSuggestion("F");
        assertEquals(Arrays.asList("F", "A", "B", "C", "D"), adapter.getSuggestions());
        adapter.addSuggestion("C");
        assertEquals(Arrays.asList("C", "F", "A", "B", "D"), adapter.getSuggestions());
        adapter.deleteSuggestion(0, null);
        adapter.deleteSuggestion(0, "Z");
        // Null and the unknown Z are ignored; F, at index 1, is removed.
        adapter.deleteSuggestion(1, "F");
        assertEquals(Arrays.asList("C", "A", "B", "D"), adapter.getSuggestions());
        adapter.setMaxSuggestionsCount(0);
        adapter.addSuggestion("G");
        // A cap of 0 turns adding off, so G is not added.
        assertEquals(4, adapter.getSuggestions().size());
    }
}
