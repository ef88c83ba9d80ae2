/*
 * Opens an app asset named by a Uri and wraps the stream in FetchedData, with the type guessed by
 * FileFetcher's extension table. filenameFromUri turns an opaque or hierarchical Uri into a path
 * relative to the assets folder.
 */
package com.selvara.rest2.resourceprocessor.fetcher.worker;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.selvara.rest2.resourceprocessor.fetcher.FetchedData;
import com.selvara.rest2.resourceprocessor.fetcher.FetcherStageException;
import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;
import com.selvara.rest2.resourceprocessor.pipeline.stage.BasicStageWorker;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class AssetFetcher extends BasicStageWorker {
	private Context context = null;
	
	public AssetFetcher(Context ctx) {
		super();
		
		// A Context is required because every fetch goes through its resources' AssetManager.
		if (ctx == null)
			throw new IllegalArgumentException("context should not be null");
		
		this.context = ctx;
	}
	
	@Override
	public Object process(Object input, Map<String, Object> params)
			throws PipelineException {
		// This cast has no type check, so non-Uri input throws ClassCastException.
		Uri resUri = (Uri)input;
		
		InputStream is = null;
		try {
			String filename = filenameFromUri(resUri);
			is = context.getResources().getAssets().open(filename);
		}
		catch(Resources.NotFoundException nfe) {
			throw new FetcherStageException(nfe);
		}
		catch (IOException e) {
			throw new FetcherStageException(e);
		}

		
		// The type is guessed from the whole Uri string, so a trailing query or fragment becomes
		// part of the extension.
		return new FetchedData(is, null, FileFetcher.mimeTypeForFilename(resUri.toString()), resUri);
	}
	
	
	private String filenameFromUri(Uri resUri) {
		// In the opaque form, "asset:fonts/a.ttf" yields "fonts/a.ttf" directly.
		if (resUri.isOpaque())
			return resUri.getSchemeSpecificPart();
		
		StringBuilder filename = new StringBuilder();
		String authority = resUri.getAuthority();
		if (authority != null)
			filename.append(authority);
		
		List<String> segments = resUri.getPathSegments();
		for (int i = 0; i < segments.size(); i++) {
			if (i == 0 && filename.length() == 0 && "android_asset".equals(segments.get(0)))
				continue;
			if (filename.length() > 0)
				filename.append('/');
			filename.append(segments.get(i));
		}
		
		return filename.toString();
	}
}
