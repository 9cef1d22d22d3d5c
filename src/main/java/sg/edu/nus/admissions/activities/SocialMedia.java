/*
 * Lists the titles of one HomeData category in a plain list and, on a tap, starts WebviewActivity
 * with that row's url and title as extras. titles is filled from links in the same order, which is
 * what lets the tapped row's position index straight into links.
 */
package sg.edu.nus.admissions.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import sg.edu.nus.admissions.R;
import sg.edu.nus.admissions.common.HomeData;
import sg.edu.nus.admissions.common.NavigationTemplate;
import sg.edu.nus.admissions.common.URLItem;

/**
 * The side menu's Social Media screen: the social links of HomeData, each opened in
 * WebviewActivity.
 */
public class SocialMedia extends AppCompatActivity {

    /**
     * Index of the social category in HomeData.getCategories().
     */
    private static final int SOCIAL = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);
        new NavigationTemplate(this, R.layout.activity_social_media, "Social Media", true);

        // get(SOCIAL) needs the categories list to hold at least nine entries; a shorter list
        // throws IndexOutOfBoundsException here and the screen fails to open.
        final ArrayList<URLItem> links = HomeData.getCategories().get(SOCIAL);
        ArrayList<String> titles = new ArrayList<>();
        for (URLItem link : links) {
            titles.add(link.getTitle());
        }
        ListView socialList = findViewById(R.id.socialList);
        socialList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        socialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SocialMedia.this, WebviewActivity.class);
                // The url and title keys are the extras WebviewActivity reads, so renaming them on
                // one side only leaves the page blank and untitled.
                intent.putExtra("url", links.get(position).getUrl());
                intent.putExtra("title", links.get(position).getTitle());
                startActivity(intent);
            }
        });
    }
}
