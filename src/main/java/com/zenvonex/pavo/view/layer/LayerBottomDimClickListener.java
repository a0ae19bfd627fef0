package com.zenvonex.pavo.view.layer;

import android.view.View;

/**
 * A tap on the dimmed background closes the layer.
 */
class LayerBottomDimClickListener implements View.OnClickListener {

	final LayerBottom layer;

	LayerBottomDimClickListener(LayerBottom layer) {
		this.layer = layer;
	}

	@Override
	public void onClick(View v) {
		layer.hide();
	}
}
