/*
 * Maps the flat positions RecyclerView uses onto section numbers, and onto row positions within
 * each section. Subclasses supply the section count, the row count per section and two bind
 * methods. getItemCount, getItemViewType and onBindViewHolder all resolve positions through
 * locate. locate walks the sections from the start on each call, so a lookup takes time
 * proportional to the number of sections. Calling shouldShowHeadersForEmptySections refreshes the
 * whole list because it changes the total.
 */
package com.tallatra.foracquire.Ui.views;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows come in sections, each led by a header row. The header has view
 * type VIEW_TYPE_HEADER (-2) and a section row VIEW_TYPE_ITEM (-1). A section without rows shows no
 * header unless shouldShowHeadersForEmptySections(true) was called.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    private boolean showHeadersForEmptySections = false;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
        notifyDataSetChanged();
    }

    private boolean hasHeader(int section) {
        // A section with no rows gets a header only when the flag is set.
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    /**
     * Returns {section, position in section}, the latter -1 for the header.
     */
    private int[] locate(int position) {
        // For example, sections with 2, 0 and 1 rows and the flag off give: 0 header of section 0,
        // 1 row 0, 2 row 1, 3 header of section 2, 4 row 0. With the flag on, position 3 becomes
        // the empty header of section 1.
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            if (hasHeader(section)) {
                if (position == start) {
                    return new int[]{section, -1};
                }
                start++;
            }
            int count = getItemCount(section);
            if (position < start + count) {
                return new int[]{section, position - start};
            }
            start += count;
        }
        // Reached only for a position at or beyond the total count, including any position when
        // there are no sections.
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        int total = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // Each section adds one for its header, if it has one, plus its rows. The example
            // above totals 5, or 6 with the flag on.
            total += (hasHeader(section) ? 1 : 0) + getItemCount(section);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] == -1 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] location = locate(position);
        if (location[1] == -1) {
            onBindHeaderViewHolder(holder, location[0]);
        } else {
            onBindViewHolder(holder, location[0], location[1], position);
        }
    }
}
