/*
 * Handles a tap on an adapter item. It adds one to the click count used for ad pacing, then opens
 * SongPlayActivity with the item's position as the "track_number" extra.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.Application.BirthdaySongApp;
import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.SongPlayActivity;

class ItemClickListener implements View.OnClickListener {

    final ItemAdapter adapter;
    final int position;

    ItemClickListener(ItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context appContext = adapter.context.getApplicationContext();
        // The count is raised before the activity starts, so any shouldShowAd check made after
        // this click already includes it.
        BirthdaySongApp.incrementClickCount(appContext);
        // The adapter's original context starts the activity; the application context is used only
        // for the preferences.
        Intent detailIntent = new Intent(adapter.context, SongPlayActivity.class);
        detailIntent.putExtra("track_number", position);
        adapter.context.startActivity(detailIntent);
    }
}
