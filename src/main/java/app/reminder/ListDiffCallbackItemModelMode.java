/*
 * Compares two lists of ItemModel entries by position, one position from each list. Items match
 * when their ids are equal, and their contents are compared with V5.i_2.a. A matched pair whose
 * state differs yields an ItemChange holding both items as its payload.
 */
package app.reminder;

// Library branches (mode 1: RecyclerView list diff of items.ItemModel) of the R8-merged ListDiffCallback, kept out of the build.

import java.util.List;

import changes.ItemChange;
import items.ItemModel;

final class ListDiffCallbackItemModelMode {
    static final class ListDiffCallback extends p0.b_2 {
        public final List leftList;
        // 0 — списки Profile, 1 — списки ItemModel
        public final int mode;
        public final List rightList;

        /**
         * The first argument becomes rightList, read at the first position and counted by i(); the
         * second becomes leftList, read at the second position and counted by h().
         */
        public ListDiffCallback(List list, List list2) {
            super();
            this.mode = 1;
            this.rightList = list;
            this.leftList = list2;
        }

        @Override
        public final boolean a(int i, int i2) {
            switch (this.mode) {
                default:
                    return V5.i_2.a(this.rightList.get(i), this.leftList.get(i2));
            }
        }

        @Override
        public final boolean b(int i, int i2) {
            switch (this.mode) {
                default:
                    return ((ItemModel) ((List) this.rightList).get(i)).id == ((ItemModel) this.leftList.get(i2)).id;
            }
        }

        /**
         * Returns null when both states are equal, so only a state change produces a payload.
         */
        @Override
        public Object g(int i, int i2) {
            switch (this.mode) {
                case 1:
                    ItemModel itemModel = (ItemModel) ((List) this.rightList).get(i);
                    ItemModel itemModel2 = (ItemModel) this.leftList.get(i2);
                    if (itemModel.state != itemModel2.state) {
                        return new ItemChange(itemModel, itemModel2);
                    }
                    return null;
                default:
                    return super.g(i, i2);
            }
        }

        @Override
        public final int h() {
            switch (this.mode) {
                default:
                    return ((List) this.leftList).size();
            }
        }

        @Override
        public final int i() {
            switch (this.mode) {
                default:
                    return ((List) this.rightList).size();
            }
        }
    }
}
