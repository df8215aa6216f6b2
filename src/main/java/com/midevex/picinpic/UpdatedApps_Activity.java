/*
 * Lists the new apps and then the updated apps from AppLists. Each row shows the app's name and
 * label, plus an icon fetched from its image url. Tapping a row opens that app's store url.
 */
package com.midevex.picinpic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class UpdatedApps_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updated_apps);
        // The lists are copied once, at creation, so later changes to AppLists are not shown. The
        // copy fixes the new-then-updated order that the click handler's positions rely on.
        final ArrayList<AppItem> apps = new ArrayList<>(AppLists.newApps);
        apps.addAll(AppLists.updatedApps);
        final ImageLoader imageLoader = new ImageLoader(getApplicationContext());

        ListView list = (ListView) findViewById(R.id.applist);
        list.setAdapter(new ArrayAdapter<AppItem>(this, R.layout.app_row, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when one is given. Otherwise app_row is inflated
                // without attaching it to the parent, because the ListView attaches the row
                // itself.
                View row = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.app_row, parent, false);
                AppItem app = getItem(position);
                ((TextView) row.findViewById(R.id.appname)).setText(app.getAppName());
                ((TextView) row.findViewById(R.id.applabel)).setText(app.getLabel());
                // Every bind starts a new request through the shared queue, and the bitmap is set
                // on this row's ImageView when it arrives.
                imageLoader.DisplayImage(app.getImgUrl(), (ImageView) row.findViewById(R.id.appimage));
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same copied list that the adapter shows. For example, with
                // two new apps, position 2 is the first updated app.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getAppUrl())));
            }
        });
    }
}
