/*
 * Holds the item and header layout ids a section inflates; a header id left at 0 gives no header.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * Stand-in for the luizgrp SectionedRecyclerViewAdapter library, which no registry serves:
 * the layouts of a section's header and items.
 */
public final class SectionParameters {
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int itemResourceId;
        private int headerResourceId;

        public Builder itemResourceId(int itemResourceId) {
            this.itemResourceId = itemResourceId;
            return this;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
