/*
 * Carries the result of a fetch: an open input stream, its guessed content type, optional metadata
 * and the Uri it came from. The constructor stores each value as given, with no null checks. Both
 * fetchers in this document pass null metadata.
 */
package com.selvara.rest2.resourceprocessor.fetcher;

import android.net.Uri;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

public class FetchedData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	private Uri sourceUri;
	
	private InputStream stream;
	private String contentType;

	private Map<String, String> metadata;
	
	public FetchedData(InputStream stream, Map<String, String> metadata, String contentType, Uri sourceUri) {
		super();
		
		this.stream = stream;
		this.metadata = metadata;
		this.sourceUri = sourceUri;
		this.contentType = contentType;
	}

	
	public String getContentType() {
		return this.contentType;
	}
	
	/**
	 * The content type is the only field that can change after construction.
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	
	public InputStream getStream() {
		return stream;
	}
	
	public Map<String, String> getMetadata() {
		return metadata;
	}
	
	public Uri getSourceUri() {
		return sourceUri;
	}

	
}
