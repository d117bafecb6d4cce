/*
 * Tests that SelectBgmActivity's MusicFragment shows its tracks again after its view is torn down
 * and rebuilt. The stub server starts before each test, and the activity opens visible with extra
 * "key" = 1. The test waits for the track list, detaches and reattaches the fragment, then waits
 * for the rebuilt view to hide its loading layout and hold the list again.
 */
package com.dradato.playlet.aiui.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dradato.playlet.R;
import com.dradato.playlet.TestSupport;
import com.dradato.playlet.aiui.fragment.MusicFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Background music: the catalogue's tabs of tracks (MusicFragment) from the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectBgmActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void tracksComeBackWhenTheCatalogueViewIsMadeAgain() throws Exception {
        SelectBgmActivity bgm = Robolectric.buildActivity(SelectBgmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectBgmActivity.class).putExtra("key", 1)).setup().visible().get();
        FragmentManager fm = bgm.getSupportFragmentManager();
        // Picks the first MusicFragment the manager holds; get() throws if there is none, which
        // fails the test.
        Fragment music = fm.getFragments().stream().filter(f -> f instanceof MusicFragment).findFirst().get();
        TestSupport.waitFor("the tracks", () -> music.getView().findViewById(R.id.music_lv) != null);

        // the catalogue's view goes and is made again while the fragment stays, as off a back stack
        fm.beginTransaction().detach(music).commitNow();
        // commitNow runs each transaction at once, so the fragment has a new view by the next
        // line.
        fm.beginTransaction().attach(music).commitNow();
        // Captured once so the wait below checks the rebuilt view and not whatever getView returns
        // later.
        View view = music.getView();
        // The loading layout must be gone and the list present in the new view; the list existing
        // alone does not prove loading finished.
        TestSupport.waitFor("the tracks again", () -> view.findViewById(R.id.loading_layout).getVisibility() == View.GONE
                && view.findViewById(R.id.music_lv) != null);
    }
}
