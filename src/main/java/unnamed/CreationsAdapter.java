/*
 * Shows each path in the given list as one image tile, loaded from its file through Picasso at
 * bind time.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import silent.militaryflashlight.com.R;

/** The saved images, one tile each. */
public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> imagePaths;

    public CreationsAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of item_creation must itself be an ImageView, or this cast throws.
        return new ViewHolder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_creation, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(context).load(new File(imagePaths.get(position))).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        /**
         * The root view is the image, so no lookup by id is needed.
         */
        ViewHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
