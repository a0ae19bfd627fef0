/*
 * Exposes one shared string cache of picture JSON through a lazily created singleton. Before every
 * store or lookup, it turns each id into a cache key with CacheKeyHelper, so callers always pass
 * raw ids.
 */
package com.zenvonex.pavo.cache;

import com.zenvonex.pavo.utils.cache.CacheKeyHelper;

import java.util.List;

public class PictureCacheManager{
	
    private static PictrueCache<String, String> pictureCache = new PictrueCache<String,String>();
    private static PictureCacheManager instance;
    private PictureCacheManager(){
    }
	public static PictureCacheManager getInstance(){
		if(instance == null){
	        synchronized(PictureCacheManager.class){
	            if(instance == null){
	            	instance = new PictureCacheManager();
	            }
	        }
		}
		// Runs on every getInstance call, not just the first. Each caller therefore starts with an
		// empty secondary grouping, and getList returns null for a type until put or putSecondary
		// runs again for it.
		pictureCache.clearSecondary();
		return instance;
	}
	
	public final void clear(){
		pictureCache.clear();
	}
	
	public final void put(String id, String jsonString,PictrueCache.PictureType type){
		pictureCache.putWithType(CacheKeyHelper.getKey(id),jsonString,type);
	}
	/*二级缓存*/
	public final void putSecondary(String id, String jsonString,PictrueCache.PictureType type){
		pictureCache.putSecondary(CacheKeyHelper.getKey(id),jsonString,type);
	}
	public final List<String> getList(PictrueCache.PictureType type){
		return pictureCache.getList(type);
	}
	public final boolean contains(String id){
		return pictureCache.containsKey(CacheKeyHelper.getKey(id));
	}
	public final void removeAt(String picId,PictrueCache.PictureType type,int index){
		pictureCache.removeAt(CacheKeyHelper.getKey(picId),type,index);
	}
	public String get(String id){
		return pictureCache.get(CacheKeyHelper.getKey(id));
	}
	
}
