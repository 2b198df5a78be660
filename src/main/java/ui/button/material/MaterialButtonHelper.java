/*
 * Builds and updates a MaterialButton's background from the fields below. updateBackground creates
 * a RippleDrawable whose content is an InsetDrawable around a two-layer LayerDrawable, stroke-only
 * drawable first and tinted background second, and whose mask is rippleMask. The getters find
 * those drawables again by layer index, and setShapeAppearance, updatePadding and
 * updateStrokeColors rely on them. Any change to the layer order must be matched in the getters.
 */
package ui.button.material;

import androidx.core.graphics.drawable.DrawableCompat;

import j2.f_2;
import j2.g_2;
import j2.k_2;
import j2.v_2;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonHelper {

   public final MaterialButton button;
   public k_2 shapeAppearance;

   public int insetBottom;
   public int insetTop;
   public int insetLeft;
   public int insetRight;
   public int cornerRadius;
   public int strokeWidth;
   public ColorStateList backgroundTint;
   public PorterDuff.Mode tintMode;
   public ColorStateList strokeColor;
   public ColorStateList rippleColor;
   public boolean checked = false;
   public boolean shouldUseThemeColor = false;
   public boolean updatingPadding = false;
   public boolean initialized = false;

   public boolean drawBackground = true;
   public RippleDrawable rippleDrawable;
   public int rippleAlpha;

    public g_2 rippleMask;

    public MaterialButtonHelper(MaterialButton button, k_2 shapeAppearance) {
      this.button = button;
      this.shapeAppearance = shapeAppearance;
   }

   /**
    * The ripple from updateBackground has two layers, the inset content and the mask, so layer 1,
    * rippleMask, is returned. Layer 2 is used only when a third layer exists. Returns null before
    * any background is built.
    */
   public final v_2 getShapeDrawable() {
      LayerDrawable rippleLayerDrawable = this.rippleDrawable;
      return rippleLayerDrawable != null && rippleLayerDrawable.getNumberOfLayers() > 1 ? (this.rippleDrawable.getNumberOfLayers() > 2 ? (v_2)this.rippleDrawable.getDrawable(2) : (v_2)this.rippleDrawable.getDrawable(1)) : null;
   }

   /**
    * Unwraps layer 0 of the ripple, the InsetDrawable, down to its LayerDrawable. Passing true
    * picks index 0, the stroke-only drawable, and false picks index 1, the tinted background.
    */
   public final g_2 getBackgroundDrawable(boolean forRippleBackground) {
      LayerDrawable rippleLayerDrawable = this.rippleDrawable;
      return rippleLayerDrawable != null && rippleLayerDrawable.getNumberOfLayers() > 0 ? (g_2)((LayerDrawable)((InsetDrawable)this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!forRippleBackground ? 1 : 0) : null;
   }

   public final void setShapeAppearance(k_2 shapeAppearance) {
      this.shapeAppearance = shapeAppearance;
      // Each target is looked up again on every use. Before updateBackground has run, every lookup
      // returns null and only the field changes, to be used at the next build.
      if (this.getBackgroundDrawable(false) != null) {
         this.getBackgroundDrawable(false).setShapeAppearanceModel(shapeAppearance);
      }

      if (this.getBackgroundDrawable(true) != null) {
         this.getBackgroundDrawable(true).setShapeAppearanceModel(shapeAppearance);
      }

      if (this.getShapeDrawable() != null) {
         this.getShapeDrawable().setShapeAppearanceModel(shapeAppearance);
      }

   }

    public final void updatePadding(int top, int bottom) {
      // read for its side effect only; the value is not used
      WeakHashMap tags = P.U_2.a;
      MaterialButton button = this.button;
      int start = button.getPaddingStart();
      int top1 = button.getPaddingTop();
      int end = button.getPaddingEnd();
      int bottom1 = button.getPaddingBottom();
      // Old insets are read before the fields are overwritten. The fields are set before
      // updateBackground, which builds the InsetDrawable from them.
      int insetTop = this.insetTop;
      int insetBottom = this.insetBottom;
      this.insetBottom = bottom;
      this.insetTop = top;
      // With updatingPadding set, the rebuild is skipped and the old background keeps its old
      // insets, while the padding still moves.
      if (!this.updatingPadding) {
         this.updateBackground();
      }

      // Padding swaps the old inset for the new one. For example, top padding 20 with old inset 6
      // and new inset 10 becomes 20 + 10 - 6 = 24.
      button.setPaddingRelative(start, top1 + top - insetTop, end, bottom1 + bottom - insetBottom);
   }

   public final void updateBackground() {
      g_2 background = new g_2(this.shapeAppearance);
      MaterialButton button = this.button;
      background.i(button.getContext());
      DrawableCompat.setTintList(background, this.backgroundTint);
      PorterDuff.Mode mode = this.tintMode;
      if (mode != null) {
         DrawableCompat.setTintMode(background, mode);
      }

      ColorStateList strokeColor = this.strokeColor;
      background.c.j = (float)this.cornerRadius;
      background.invalidateSelf();
      f_2 backgroundState = background.c;
      // Colors are compared by reference, so onStateChange runs only when a different
      // ColorStateList object is set.
      if (backgroundState.d != strokeColor) {
         backgroundState.d = strokeColor;
         background.onStateChange(background.getState());
      }
      g_2 maskDrawable = new g_2(this.shapeAppearance);
      maskDrawable.setTint(0);
      float cornerRadius = (float)this.cornerRadius;
      // With shouldUseThemeColor false the stroke color is the int 0; otherwise it is the value
      // G6.e_2.u returns for the button.
      int responsiveColor = !this.shouldUseThemeColor ? 0 : G6.e_2.u(button, 2130968872);
      maskDrawable.c.j = cornerRadius;
      maskDrawable.invalidateSelf();
      ColorStateList maskStrokeColor = ColorStateList.valueOf(responsiveColor);
      f_2 maskState = maskDrawable.c;
      if (maskState.d != maskStrokeColor) {
         maskState.d = maskStrokeColor;
         maskDrawable.onStateChange(maskDrawable.getState());
      }
      this.rippleMask = new g_2(this.shapeAppearance);
      DrawableCompat.setTint(this.rippleMask, -1);
      ColorStateList mColorStateList = h2.a_2.b(rippleColor);
      // This layer order is what getBackgroundDrawable indexes: the stroke-only drawable at 0 and
      // the tinted background at 1.
      LayerDrawable drawable = new LayerDrawable(new Drawable[]{maskDrawable, background});
      InsetDrawable insetDrawable = new InsetDrawable(drawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);

      this.rippleDrawable = new RippleDrawable(mColorStateList, insetDrawable, this.rippleMask);
      button.setInternalBackground(rippleDrawable);

      // Runs after setInternalBackground so the lookup finds the new ripple. The background then
      // gets rippleAlpha and the button's current drawable state.
      g_2 materialShapeDrawable = getBackgroundDrawable(false);
      if (materialShapeDrawable != null) {
         materialShapeDrawable.j(rippleAlpha);
         materialShapeDrawable.setState(button.getDrawableState());
      }
   }


   /**
    * Updates the existing drawables without rebuilding them. The background gets strokeColor, the
    * stroke-only drawable gets the same color choice as in updateBackground, and both get
    * cornerRadius. Nothing happens before the first build, and the inner drawable is touched only
    * when the outer one exists.
    */
   public final void updateStrokeColors() {
      g_2 outerSurface = getBackgroundDrawable(false);
      g_2 innerSurface = getBackgroundDrawable(true);
      if (outerSurface != null) {
         ColorStateList strokeColor = this.strokeColor;
         outerSurface.c.j = (float)this.cornerRadius;
         outerSurface.invalidateSelf();
         f_2 outerState = outerSurface.c;
         if (outerState.d != strokeColor) {
            outerState.d = strokeColor;
            outerSurface.onStateChange(outerSurface.getState());
         }
         if (innerSurface != null) {
            float cornerRadius = (float)this.cornerRadius;
            int responsiveColor = !this.shouldUseThemeColor ? 0 : G6.e_2.u(this.button, 2130968872);
            innerSurface.c.j = cornerRadius;
            innerSurface.invalidateSelf();
            ColorStateList innerStrokeColor = ColorStateList.valueOf(responsiveColor);
            f_2 innerState = innerSurface.c;
            if (innerState.d != innerStrokeColor) {
               innerState.d = innerStrokeColor;
               innerSurface.onStateChange(innerSurface.getState());
            }
         }
      }
   }
}
