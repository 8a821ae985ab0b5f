/*
 * Feeds a level grid from a cursor over the level table, one tile per row. A tile shows its level
 * number when the row's clear column is 1 and a lock icon otherwise. The cursor is shared, so
 * getItem, getView and each tile's click handler move it to their own position before reading it.
 * Tapping an unlocked tile opens MainActivity with the tapped position as the "pos" extra.
 */
package com.torlavo.bucketball;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LevelAdapter extends BaseAdapter {

    /**
     * Set to 1 or 2 by whichever row getView drew last, so it describes that one row only.
     */
    public int lockState = 0;
    public Cursor cursor;
    private LayoutInflater inflater;
    private Context context;

    public LevelAdapter(Context context,Cursor cursor) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    /**
     * Returns the shared cursor itself, positioned on the row; any later move by another call
     * changes what the caller reads.
     */
    @Override
    public Object getItem(int position) {
        cursor.moveToPosition(position);
        return cursor;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Child views are looked up only for newly inflated rows; recycled rows reuse the holder
        // kept in their tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.level_count, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        cursor.moveToPosition(position);

        // column 5 is "clear": 1 means the level is unlocked
        if(cursor.getInt(5)==1){

            holder.lockIcon.setVisibility(View.GONE);
            lockState = 1;
            holder.levelCount.setVisibility(View.VISIBLE);

        } else {

            lockState = 2;
            holder.lockIcon.setVisibility(View.VISIBLE);
            holder.levelCount.setVisibility(View.GONE);

        }

        // Positions start at zero, so row 0 is labelled "1". The text is set even while the lock
        // hides it.
        holder.levelCount.setText(position + 1 + "");

        holder.levelBox.setOnClickListener(

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The cursor may have moved since this tile was drawn, so it is
                        // repositioned and the clear flag is read again at tap time. Tapping a
                        // locked tile does nothing.
                        cursor.moveToPosition(position);
                        if(cursor.getInt(5)==1){

                            Intent intent = new Intent(context, MainActivity.class);
                            // MainActivity receives the zero-based position, for example 0 for the
                            // tile labelled 1.
                            intent.putExtra("pos",position);
                            context.startActivity(intent);

                        }

                    }

                });

        return convertView;

    }

    private class ViewHolder {

        TextView levelCount;
        RelativeLayout levelBox;
        ImageView lockIcon;

        public ViewHolder(View view) {

            levelCount = (TextView) view.findViewById(R.id.lcnt);
            levelBox = (RelativeLayout) view.findViewById(R.id.lvlrl);
            lockIcon = (ImageView) view.findViewById(R.id.lock);

        }

    }

}
