/*
 * Comparator with two orderings, chosen by kind. Kind 0 orders MaterialButtons in a
 * MaterialButtonToggleGroup, and any other kind orders ListEntry items by their position in an
 * ArrayList. source must hold the group or the list that matches kind, or the cast fails.
 */
package ui.button.material;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.ArrayList;
import java.util.Comparator;

import entries.ListEntry;

public final class ViewOrderComparator implements Comparator<Object> {
   public final int kind;
   public final Object source;

   public ViewOrderComparator(int kind, Object source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final int compare(Object a, Object b) {
      switch (this.kind) {
         case 0:
            MaterialButton button1 = (MaterialButton)a;
            MaterialButton button2 = (MaterialButton)b;
            // Boolean compareTo puts false before true. So buttons with q false come first, then
            // unpressed before pressed, and the child index in the group breaks any remaining tie.
            int compare = Boolean.valueOf(button1.q).compareTo(button2.q);
            if (compare == 0) {
               compare = Boolean.valueOf(button1.isPressed()).compareTo(button2.isPressed());
               if (compare == 0) {
                  ViewGroup group = (MaterialButtonToggleGroup)this.source;
                  compare = Integer.valueOf(group.indexOfChild(button1)).compareTo(group.indexOfChild(button2));
               }
            }
            return compare;

         default:
            // entries missing from the list sort last
            ListEntry entryA = (ListEntry)a;
            ArrayList values = (ArrayList)this.source;
            Integer first = values.indexOf(entryA) == -1 ? null : values.indexOf(entryA);
            int defaultIndexA = first != null ? first.intValue() : Integer.MAX_VALUE;

            ListEntry entryB = (ListEntry)b;
            Integer second = values.indexOf(entryB) == -1 ? null : values.indexOf(entryB);
            int defaultIndexB = second != null ? second.intValue() : Integer.MAX_VALUE;

            // For example, with the list [x, y], comparing x with y compares 0 with 1 and gives a
            // negative result. Two entries that are both absent each get MAX_VALUE and compare as
            // equal.
            return defaultIndexA != defaultIndexB ? Integer.valueOf(defaultIndexA).compareTo(defaultIndexB) : 0;
      }
   }
}
