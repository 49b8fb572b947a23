/*
 * Flattens the added sections, each its header if it has one and then its items, into one list,
 * and maps each position back to a section and an offset.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the luizgrp SectionedRecyclerViewAdapter library, which no registry serves:
 * lays out the sections one after another, each as its header and then its items.
 * View types: section index * 2 for a header, section index * 2 + 1 for an item.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    /**
     * The library returns a tag for the added section; this returns nothing.
     */
    public void addSection(StatelessSection section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getHeaderCount() + section.getContentItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            StatelessSection section = sections.get(i);
            int size = section.getHeaderCount() + section.getContentItemsTotal();
            if (position < size) {
                return i * 2 + (position < section.getHeaderCount() ? 0 : 1);
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No section item at this position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StatelessSection section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int headers = section.getHeaderCount();
            int size = headers + section.getContentItemsTotal();
            if (position < size) {
                if (position < headers) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - headers);
                }
                return;
            }
            position -= size;
        }
    }
}
