/*
 * POST string request whose form parameters are the map given at construction.
 */
package cn.melvirio.lvhaoaquatic.net;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ZmStringRequest extends StringRequest {

	private final Map<String, String> params;

	public ZmStringRequest(String url, Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, listener, errorListener);
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() {
		// Volley encodes this map into the request body; a null or empty map sends no body.
		return params;
	}
}
