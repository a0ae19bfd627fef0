/*
 * Captures the generic type List<ConsultListData> so Gson can turn a JSON array into a list of
 * consultation items.
 */
package com.zenvonex.pavo.ui.freeconsult;

import com.google.gson.reflect.TypeToken;
import com.zenvonex.pavo.entity.ConsultListData;

import java.util.List;

class ConsultListTypeToken extends TypeToken<List<ConsultListData>> {
	final ConsultListCallback callback;

	ConsultListTypeToken(final ConsultListCallback callback) {
		super();
		this.callback = callback;
	}
}
