/*
 * Holds the four corner values of a shape, passed to the constructor clockwise from the top left,
 * plus a shared ZERO built with 0.0F.
 */
package ui.button.material;

import j2.a_2;
import j2.c_2;

public final class ShapeCorners {
   public static final a_2 ZERO = new a_2(0.0F);
   public final c_2 bottomLeft;
   public final c_2 bottomRight;
   public final c_2 topLeft;
   public final c_2 topRight;

   public ShapeCorners(c_2 topLeft, c_2 topRight, c_2 bottomRight, c_2 bottomLeft) {
      this.topLeft = topLeft;
      this.bottomRight = bottomRight;
      this.bottomLeft = bottomLeft;
      this.topRight = topRight;
   }
}
