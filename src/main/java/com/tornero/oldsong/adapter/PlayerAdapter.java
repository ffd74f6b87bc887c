/*
 * Shows the video list inside Activity3 so the user can switch to another video. Every row uses
 * the video layout with a Glide-loaded thumbnail and a title, and the list is not filtered.
 * Tapping a row finishes the current Activity3, puts the full list and the tapped video's id into
 * that activity's own launch intent, and starts the activity again with it.
 */
package com.tornero.oldsong.adapter;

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

public class PlayerAdapter extends RecyclerView.Adapter<PlayerAdapter.ViewHolder> {
    /**
     * Kept as Activity3 rather than a plain Context because the click handler calls finish,
     * getIntent and startActivity on it, and Glide requests are tied to it.
     */
    private Activity3 context;
    private ArrayList<YoutubeDataModel> youtubeDataModels;


    public PlayerAdapter(Activity3 context, ArrayList<YoutubeDataModel> youtubeDataModels){

        this.context = context;
        this.youtubeDataModels = youtubeDataModels;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // There is only one view type, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_image_item, parent,false);

        return  new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final YoutubeDataModel youtubeDataModel = youtubeDataModels.get(holder.getAdapterPosition());
        Glide.with(context).load(youtubeDataModel.getThumbnail()).into(holder.thumbnail);
        holder.title.setText(youtubeDataModel.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The current screen is finished first; its launch intent object is then reused,
                // and putExtra overwrites the existing "data" and "position" values before the
                // activity is started again.
                context.finish();
                Intent intent=  context.getIntent();
                intent.putParcelableArrayListExtra(
                        "data", youtubeDataModels );
                // As in MainAdapter, "position" holds the video id, matching what Activity3
                // receives on first launch.
                intent.putExtra(
                        "position",
                        youtubeDataModel.getVideo_id());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return youtubeDataModels.size();
    }

    /**
     * Static, unlike MainAdapter's inner holders, so it keeps no reference to the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
}
