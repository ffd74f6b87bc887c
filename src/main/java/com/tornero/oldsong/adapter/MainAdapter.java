/*
 * Shows a list of YoutubeDataModel entries in a RecyclerView, where entries titled "ad_view"
 * become ad rows and all others become video rows with a thumbnail and title. getItemViewType
 * picks the type (1 for ad, 2 for video), and onCreateViewHolder and onBindViewHolder switch on
 * that same number to choose the layout and holder class. Tapping a video row opens Activity3 with
 * three extras: the tapped model, a copy of the list with ad entries removed, and the tapped
 * video's id.
 */
package com.tornero.oldsong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornero.oldsong.R;
import com.tornero.oldsong.activity.Activity3;
import com.tornero.oldsong.model.YoutubeDataModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The caller's list is stored, not copied, so the item count and bindings follow any later
     * changes the caller makes to it.
     */
    private ArrayList<YoutubeDataModel> youtubeDataModels;


    public MainAdapter(Context context, ArrayList<YoutubeDataModel> youtubeDataModels) {

        this.context = context;
        this.youtubeDataModels = youtubeDataModels;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only 1 selects the ad layout; every other view type, including 2, gets the video layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ad_view_item, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.video_image_item, parent, false);
            return new ViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = holder.getItemViewType();
        if (type == 1) {
            // Ad rows bind no data; the cast is all that happens.
            AdViewHolder itemHolder = (AdViewHolder) holder;

        } else {
            ViewHolder itemHolder = (ViewHolder) holder;
            // The model is read at the holder's current adapter position rather than at the
            // position argument.
            final YoutubeDataModel youtubeDataModel = youtubeDataModels.get(itemHolder.getAdapterPosition());
            Glide.with(context).load(youtubeDataModel.getThumbnail()).into(itemHolder.thumbnail);
            itemHolder.title.setText(youtubeDataModel.getTitle());
            // This listener replaces the one set in the ViewHolder constructor, so that holder's
            // empty onClick does not run for bound video rows.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Activity3.class);
                    // The extra key is the Class's toString text, so the receiver must build the
                    // key the same way to read it back.
                    intent.putExtra(YoutubeDataModel.class.toString(), youtubeDataModel);
                    // Example: a list [A, ad_view, B] yields [A, B], so Activity3 receives only
                    // real videos.
                    ArrayList<YoutubeDataModel> youtubeDataModelsnew = new ArrayList<>();
                    for (YoutubeDataModel model : youtubeDataModels) {
                        if (!model.getTitle().equals("ad_view")) {
                            youtubeDataModelsnew.add(model);
                        }
                    }
                    intent.putParcelableArrayListExtra(
                            "data", youtubeDataModelsnew);
                    // Despite its key, "position" carries the tapped video's id, not a list index.
                    intent.putExtra(
                            "position",
                            youtubeDataModel.getVideo_id());
                    context.startActivity(intent);

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return youtubeDataModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every title must be non-null, or equals throws here.
        if (youtubeDataModels.get(position).getTitle().equals("ad_view")) {
            return 1;
        } else {
            return 2;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView thumbnail;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.video_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Holds no child views, since ad rows bind nothing.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        AdViewHolder(View v) {
            super(v);


        }

        @Override
        public void onClick(View view) {

        }
    }
}
