/*
 * Shows a row of ImageView indicators and highlights one of them. The constructor reads XML
 * attributes for shape, colors, sizes, paddings, visibility and optional drawable resources, then
 * builds two default GradientDrawable shapes, each wrapped in a LayerDrawable. A resource id of 0
 * selects the built-in shape; a nonzero id loads that drawable instead, and the shape, color and
 * size setters then leave that side alone. setItemAsSelected swaps drawable and padding between
 * the previously selected child and the child at a position, while refreshIndicators reapplies
 * drawables to every child after a setting changes.
 */
package com.dorlelor.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlelor.R;
import com.dorlelor.views.rv_lm.ViewPagerLayoutManager;

import java.util.ArrayList;

public class SliderIndicator extends LinearLayout {

	private ArrayList<ImageView> indicatorViews;
	private int index;

	public enum Shape {
		Oval, Rectangle
	}

	private Shape indicatorShape;
	private int selectedResId;
	private int unselectedResId;
	private int selectedColor;
	private int unselectedColor;
	private float selectedWidth;
	private float selectedHeight;
	private float unselectedWidth;
	private float unselectedHeight;
	private IndicatorVisibility indicatorVisibility;
	private Drawable selectedDrawable;
	private Drawable unselectedDrawable;
	private GradientDrawable selectedShape;
	private GradientDrawable unselectedShape;
	public enum IndicatorVisibility {Visible, Invisible }
	private float paddingLeft;
	private float paddingRight;
	private float paddingTop;
	private float paddingBottom;
	private float selectedPaddingLeft;
	private float selectedPaddingRight;
	private float selectedPaddingTop;
	private float selectedPaddingBottom;
	private float unselectedPaddingLeft;
	private float unselectedPaddingRight;
	private float unselectedPaddingTop;
	private float unselectedPaddingBottom;
	/**
	 * Read only by getShouldDrawCount, so setLayoutManager must be called before that method runs.
	 */
	private ViewPagerLayoutManager layoutManager;
	private LayerDrawable selectedLayer;
	private LayerDrawable unselectedLayer;
	/**
	 * The child currently showing the selected drawable; refreshIndicators compares each child
	 * against it with equals.
	 */
	private ImageView selectedView;
	private int selectedPosition;
	private Context context;

	public SliderIndicator(Context context) {
		this(context, null);
	}

	public SliderIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		index = 0;
		indicatorShape = Shape.Oval;
		indicatorVisibility = IndicatorVisibility.Visible;
		indicatorViews = new ArrayList<>();
		this.context=context;
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.SliderIndicator, 0, 0);
		// Maps the stored integer to an enum by ordinal; a value matching no ordinal leaves the
		// Visible default set above.
		int iVisibility = attributes.getInt(
				R.styleable.SliderIndicator_visibility,
				IndicatorVisibility.Visible.ordinal());
		for (IndicatorVisibility visibility : IndicatorVisibility.values()) {
			if (visibility.ordinal() == iVisibility) {
				indicatorVisibility = visibility;
				break;
			}
		}
		// Same ordinal lookup as above; an unknown value keeps Oval.
		int iShape = attributes.getInt(
				R.styleable.SliderIndicator_shape, Shape.Oval.ordinal());
		for (Shape shape : Shape.values()) {
			if (shape.ordinal() == iShape) {
				indicatorShape = shape;
				break;
			}
		}
		selectedResId = attributes.getResourceId(
				R.styleable.SliderIndicator_selected_drawable, 0);
		unselectedResId = attributes.getResourceId(
				R.styleable.SliderIndicator_unselected_drawable, 0);
		selectedColor = attributes.getColor(
				R.styleable.SliderIndicator_selected_color,
				Color.rgb(255, 255, 255));
		unselectedColor = attributes.getColor(
				R.styleable.SliderIndicator_unselected_color,
				Color.argb(33, 255, 255, 255));
		// Defaults are 6dp truncated to whole pixels, for example 16 at density 2.75 (16.5).
		// selectedWidth alone uses getDimension and keeps a fractional XML value, while the other
		// sizes are rounded to pixel sizes.
		selectedWidth = attributes
				.getDimension(R.styleable.SliderIndicator_selected_width,
						(int) dpToPx(6));
		selectedHeight = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_selected_height, (int) dpToPx(6));
		unselectedWidth = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_width, (int) dpToPx(6));
		unselectedHeight = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_height, (int) dpToPx(6));
		selectedShape = new GradientDrawable();
		unselectedShape = new GradientDrawable();
		paddingLeft = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_padding_left, (int) dpToPx(3));
		paddingRight = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_padding_right, (int) dpToPx(3));
		paddingTop = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_padding_top, (int) dpToPx(0));
		paddingBottom = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_padding_bottom, (int) dpToPx(0));
		// Per-state paddings fall back to the shared padding values read just above, so those must
		// be read first.
		selectedPaddingLeft = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_selected_padding_left,
				(int) paddingLeft);
		selectedPaddingRight = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_selected_padding_right,
				(int) paddingRight);
		selectedPaddingTop = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_selected_padding_top,
				(int) paddingTop);
		selectedPaddingBottom = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_selected_padding_bottom,
				(int) paddingBottom);
		unselectedPaddingLeft = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_padding_left,
				(int) paddingLeft);
		unselectedPaddingRight = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_padding_right,
				(int) paddingRight);
		unselectedPaddingTop = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_padding_top,
				(int) paddingTop);
		unselectedPaddingBottom = attributes.getDimensionPixelSize(
				R.styleable.SliderIndicator_unselected_padding_bottom,
				(int) paddingBottom);
		// Each default shape sits in its own layer, and children display that layer when no
		// resource id is given, so later changes to the shape show through it.
		selectedLayer = new LayerDrawable(new Drawable[] { selectedShape });
		unselectedLayer = new LayerDrawable(new Drawable[] { unselectedShape });
		// setIndicatorDrawables runs first so the drawable fields are set before any refresh; with
		// no children yet, each refresh in this constructor changes nothing.
		setIndicatorDrawables(selectedResId, unselectedResId);
		setDefaultIndicatorShape(indicatorShape);
		// The sizes are already pixels from the attributes, hence Unit.Px.
		setSelectedSize(selectedWidth, selectedHeight, Unit.Px);
		setUnselectedSize(unselectedWidth, unselectedHeight, Unit.Px);
		setIndicatorColors(selectedColor, unselectedColor);
		setIndicatorVisibility(indicatorVisibility);
		// Recycled only after every attribute read, since the array must not be used afterwards.
		attributes.recycle();
	}

	public void setDefaultIndicatorShape(Shape shape) {
		if (selectedResId == 0) {
			if (shape == Shape.Oval) {
				// GradientDrawable shape 1 is OVAL and 0 is RECTANGLE.
				selectedShape.setShape(1);
			} else {
				selectedShape.setShape(0);
			}
		}
		if (unselectedResId == 0) {
			if (shape == Shape.Oval) {
				unselectedShape.setShape(1);
			} else {
				unselectedShape.setShape(0);
			}
		}
		refreshIndicators();
	}

	public void setIndicatorDrawables(int selectedResId, int unselectedResId) {
		this.selectedResId = selectedResId;
		this.unselectedResId = unselectedResId;
		if (selectedResId == 0) {
			// One drawable instance is set on every child in the same state.
			selectedDrawable = selectedLayer;
		} else {
			selectedDrawable = context.getResources().getDrawable(this.selectedResId);
		}
		if (unselectedResId == 0) {
			unselectedDrawable = unselectedLayer;
		} else {
			unselectedDrawable = context.getResources().getDrawable(this.unselectedResId);
		}
		refreshIndicators();
	}

	public void setIndicatorColors(int selectedColor, int unselectedColor) {
		if (selectedResId == 0) {
			selectedShape.setColor(selectedColor);
		}
		if (unselectedResId == 0) {
			unselectedShape.setColor(unselectedColor);
		}
		refreshIndicators();
	}

	public void setSelectedSize(float width, float height, Unit unit) {
		if (selectedResId == 0) {
			if (unit == Unit.DP) {
				// DP values are scaled by density and Px values pass through unchanged. Both are
				// truncated to int pixels, so 6dp at density 2.75 gives 16.
				width = dpToPx(width);
				height = dpToPx(height);
			}
			selectedShape.setSize((int) width, (int) height);
			// The refresh sits inside the check, so with a custom selected resource the call has
			// no effect at all.
			refreshIndicators();
		}
	}

	public void setUnselectedSize(float width, float height, Unit unit) {
		if (unselectedResId == 0) {
			if (unit == Unit.DP) {
				width = dpToPx(width);
				height = dpToPx(height);
			}
			unselectedShape.setSize((int) width, (int) height);
			refreshIndicators();
		}
	}

	public enum Unit {
		DP, Px
	}

	/**
	 * Multiplies by display density; for example, 3dp at density 2 is 6px.
	 */
	private float dpToPx(float dp) {
		return dp * getContext().getResources().getDisplayMetrics().density;
	}

	public void setIndicatorVisibility(IndicatorVisibility indicatorVisibility) {
		this.indicatorVisibility = indicatorVisibility;
		if (indicatorVisibility == IndicatorVisibility.Visible) {
			setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the row but keeps its layout space.
			setVisibility(View.INVISIBLE);
		}
		refreshIndicators();
	}

	public void setLayoutManager(
			ViewPagerLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	/**
	 * Every child must be an ImageView, because each one is cast. Only drawables are reapplied
	 * here; paddings change only in setItemAsSelected.
	 */
	private void refreshIndicators() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (this.selectedView != null && this.selectedView.equals(view)) {
				((ImageView) view).setImageDrawable(selectedDrawable);
			} else {
				((ImageView) view).setImageDrawable(unselectedDrawable);
			}
		}
	}

	private int getShouldDrawCount() {
		// Throws NullPointerException if no layout manager was set.
		return layoutManager.getItemCount();
	}

	/**
	 * Resets the previous child to the unselected drawable and paddings before styling the new
	 * one.
	 */
	public void setItemAsSelected(int position) {
			if (selectedView != null) {
				selectedView.setImageDrawable(unselectedDrawable);
				selectedView.setPadding((int) unselectedPaddingLeft,
						(int) unselectedPaddingTop,
						(int) unselectedPaddingRight,
						(int) unselectedPaddingBottom);
			}
			// getChildAt returns null for a position outside the children, so in that case no
			// child is styled as selected, yet selectedPosition is still recorded.
			ImageView child = (ImageView) getChildAt(position);
			if (child != null) {
				child.setImageDrawable(selectedDrawable);
				child.setPadding((int) selectedPaddingLeft,
						(int) selectedPaddingTop, (int) selectedPaddingRight,
						(int) selectedPaddingBottom);
				selectedView = child;
			}
			selectedPosition = position;
	}

	public IndicatorVisibility getIndicatorVisibility() {
		return indicatorVisibility;
	}
	/**
	 * A value of 0 means the built-in shape is in use.
	 */
	public  int getSelectedIndicatorResId(){
		return selectedResId;
	}
	public  int getUnSelectedIndicatorResId(){
		return unselectedResId;
	}
}
