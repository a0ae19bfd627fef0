// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: a change of the map
// status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
