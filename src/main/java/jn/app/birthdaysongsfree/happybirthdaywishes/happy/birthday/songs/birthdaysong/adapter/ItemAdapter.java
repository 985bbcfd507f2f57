/*
 * Shows one drawable resource per item from an int array, using the recyclerview_item layout. Each
 * bind attaches a new ItemClickListener holding that row's position, and the listener opens the
 * song player through the adapter's context.
 */
package jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import jn.app.birthdaysongsfree.happybirthdaywishes.happy.birthday.songs.birthdaysong.R;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    /**
     * Left package-private because ItemClickListener reads it to count the click and start the
     * activity.
     */
    Context context;
    private int[] images;
    private LayoutInflater inflater;

    public ItemAdapter(Context ctx, int[] imgArray) {
        this.context = ctx;
        this.images = imgArray;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position indexes the array directly, which is valid because getItemCount is
        // the array length.
        Drawable iconDrawable = ContextCompat.getDrawable(context, images[position]);
        holder.imageView.setImageDrawable(iconDrawable);
        // A new listener is made on each bind, replacing the one on a recycled view, so a click
        // always carries the position it was last bound to.
        View.OnClickListener listener = new ItemClickListener(this, position);
        holder.imageView.setOnClickListener(listener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = R.layout.recyclerview_item;
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(layoutRes, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain cat_IV, or imageView is null and binding fails.
            imageView = itemView.findViewById(R.id.cat_IV);
        }
    }
}
