/*
 * Binds each AppItem of the given list to an item_app tile. A tile gets the app's name and, when a
 * URL is present, its icon through Picasso. It also gets a background from AppConfig.bgIds and a
 * click that opens the link with ACTION_VIEW. The list is held by reference, so getItemCount
 * reports its size at each call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import silent.militaryflashlight.com.R;

/** Tiles of promoted apps; tapping one opens its link. */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppItem app = apps.get(position);
        holder.name.setText(app.name);
        // An empty icon URL, as in an entry whose app_icon is empty, loads nothing.
        if (!TextUtils.isEmpty(app.iconUrl)) {
            Picasso.with(context).load(app.iconUrl).into(holder.icon);
        }
        // Lists longer than bgIds, such as the exit list, take the backgrounds in turn.
        if (!AppConfig.bgIds.isEmpty()) {
            // With six backgrounds, position 7 takes bgIds.get(1), since 7 % 6 = 1.
            holder.itemView.setBackgroundResource(AppConfig.bgIds.get(position % AppConfig.bgIds.size()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse takes any string, so market: and http links both go to whichever
                // activity handles them; with none, startActivity throws
                // ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in item_app, or these fields are null and binding throws.
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
