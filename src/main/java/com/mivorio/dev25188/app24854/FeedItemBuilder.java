package com.mivorio.dev25188.app24854;

import com.a.a.a.c;

import java.util.ArrayList;
import java.util.Map;

public final class FeedItemBuilder {
	/**
	 * Each field becomes a CHARACTER handler for its path, with no attributes, stored under name.
	 */
	public static void addItem(ArrayList elementHandlers, String name, String path){
		elementHandlers.add(new AttributeTextHandler(c.CHARACTER, path, new String[0], name));
	}

    /**
     * Registers the element handlers for a feed item.
     * @param elementHandler list receiving the handlers
     * @param baseItemSpec spec providing the field paths
     * @param addThumb add the thumbnail handlers
     * @param isHeader add the group handlers instead of the thumbnail handlers
     * @param isReqThumbOnly passed on to the thumbnail handlers
     */
    public final void addFeedItems(ArrayList elementHandler, BaseItemSpec baseItemSpec, boolean addThumb, boolean isHeader, boolean isReqThumbOnly) {
	    // Fields absent from the spec are skipped. Order: fields, item saver, spec extras, then
	    // group or thumbnail handlers.
	    Map fields = baseItemSpec.getFieldPaths();
	    
	    // add field items
	    String value = (String)fields.get("title");
	    if(value != null)
	    	addItem(elementHandler, "title", value);
	    	
	    value = (String)fields.get("link");
	    if(value != null)
	    	addItem(elementHandler, "link", value);

	    value = (String)fields.get("description");
	    if(value != null)
	    	addItem(elementHandler, "description", value);

	    value = (String)fields.get("content");
	    if(value != null)
	    	addItem(elementHandler, "content", value);

	    value = (String)fields.get("pubdate");
	    if(value != null)
	    	addItem(elementHandler, "pubdate", value);

	    value = (String)fields.get("updated");
	    if(value != null)
	    	addItem(elementHandler, "updated", value);
	    
	    value = (String)fields.get("encoded");
	    if(value != null)
	    	addItem(elementHandler, "encoded", value);	    

	    // add parsing handler
	    value = (String)fields.get("ITEM");
	    // The ITEM path gets a TAG handler, FeedItemSaver, rather than a field handler.
	    if(value != null)
	    	elementHandler.add( new FeedItemSaver(this, c.TAG, value));
	    	
	    // add any fields not identified by spec
	    baseItemSpec.addItemHandlers(elementHandler);
	    
	    // add thumbnail requirements (either report or additional searching)
	    if(isHeader)
	    	baseItemSpec.addGroupHandlers(elementHandler);
	    else {
    		// Reached only when isHeader is false, so the second argument is always true and
    		// addThumb alone decides.
    		if(addThumb)
	    		baseItemSpec.addThumbnailHandlers(elementHandler, !isHeader, isReqThumbOnly);
	    }
     }
  
}
