/*
 * RecyclerView adapter that shows one note per row, taken from a list held by reference, with its
 * creation time and title. Tapping the row container opens NotesInfoActivity for that note.
 */
package com.garsavo.germanspeaking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.germanspeaking.R;
import com.garsavo.germanspeaking.activity.NotesInfoActivity;
import com.garsavo.germanspeaking.bean.Notes;

import java.util.List;

public class NotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Notes> list;

    public NotesAdapter(Context context, List<Notes> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvContent;
        public TextView tvTime;
        public LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            linearLayout = itemView.findViewById(R.id.ll_s);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder; a
        // second view type would need its own branch.
        ViewHolder viewHolder = (ViewHolder) holder;
        Notes notes = list.get(position);
        viewHolder.tvTime.setText(notes.getCreated_at());
        // The note's title goes into the content TextView.
        viewHolder.tvContent.setText(notes.getTitle());

        // The lambda captures the Notes object, not the position, so a tap opens the note this row
        // was bound to; the id is passed under "id" with whatever type getId returns.
        viewHolder.linearLayout.setOnClickListener(v -> context.startActivity(new Intent(context, NotesInfoActivity.class).putExtra("id",notes.getId())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notes, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
}
