/*
 * Opens a local file named by a Uri's path and returns it as FetchedData. Static helpers guess a
 * MIME type from a filename's extension, using a fixed table that AssetFetcher also uses. The
 * table is built once when the class initializes and is only read afterwards.
 */
package com.selvara.rest2.resourceprocessor.fetcher.worker;

import android.net.Uri;

import com.selvara.rest2.resourceprocessor.fetcher.FetchedData;
import com.selvara.rest2.resourceprocessor.fetcher.FetcherStageException;
import com.selvara.rest2.resourceprocessor.pipeline.PipelineException;
import com.selvara.rest2.resourceprocessor.pipeline.stage.BasicStageWorker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class FileFetcher  extends BasicStageWorker {
	@Override
	public Object process(Object input, Map<String, Object> params) throws PipelineException {
		// Non-Uri input fails this cast with ClassCastException.
		Uri resUri = (Uri)input;
		
		FileInputStream fis;
		try {
			fis = new FileInputStream(resUri.getPath());
		}
		catch (FileNotFoundException e) {
			throw new FetcherStageException(e);
		}
		
		return new FetchedData(fis, null, mimeTypeForFilename(resUri.getPath()), resUri);
	}
	
	
	/**
	 * Extracts the suffix and hands it to mimeTypeForExtension. FileFetcher passes only the path,
	 * while AssetFetcher passes the full Uri string.
	 */
	public final static String mimeTypeForFilename(String filename) {
		// The extension is everything after the last dot anywhere in the string, directories
		// included. "/a/b.tar.gz" gives "gz", "/v1.2/readme" gives "2/readme" and "name." gives
		// "", and those last two have no entry.
		int extIdx = filename.lastIndexOf('.');

		// With no dot at all, including an empty string, the extension falls back to "txt", so
		// "README" maps to "text/plain".
		String ext = "txt";
		if (extIdx >= 0) {
			ext = filename.substring(extIdx+1);
		}
		
		return mimeTypeForExtension(ext);
	}
	

	/**
	 * The lookup is exact and case-sensitive against lower-case keys. So "PNG", or any extension
	 * not listed, returns null rather than a default.
	 */
	public final static String mimeTypeForExtension(String ext) {
		return MIME_TYPES.get(ext);
	}
	
	/**
	 * Static, and filled once by the static initializer below when the class is initialized.
	 */
	private final static Map<String, String> MIME_TYPES = new HashMap<String, String>();
	// filled once when the class is initialized
	static {
		// A repeated key here would silently
		// replace the earlier value.
		MIME_TYPES.put("obj", "application/octet-stream");
		// Keys must be lower-case with no leading dot to match what mimeTypeForFilename extracts.
		MIME_TYPES.put("ra", "audio/x-pn-realaudio");
		MIME_TYPES.put("wsdl", "application/xml");
		MIME_TYPES.put("dll", "application/octet-stream");
		MIME_TYPES.put("ras", "image/x-cmu-raster");
		MIME_TYPES.put("ram", "application/x-pn-realaudio");
		MIME_TYPES.put("bcpio", "application/x-bcpio");
		MIME_TYPES.put("sh", "application/x-sh");
		MIME_TYPES.put("m1v", "video/mpeg");
		MIME_TYPES.put("xwd", "image/x-xwindowdump");
		MIME_TYPES.put("doc", "application/msword");
		MIME_TYPES.put("bmp", "image/x-ms-bmp");
		MIME_TYPES.put("shar", "application/x-shar");
		MIME_TYPES.put("js", "application/x-javascript");
		MIME_TYPES.put("src", "application/x-wais-source");
		MIME_TYPES.put("dvi", "application/x-dvi");
		MIME_TYPES.put("aif", "audio/x-aiff");
		MIME_TYPES.put("ksh", "text/plain");
		MIME_TYPES.put("dot", "application/msword");
		MIME_TYPES.put("mht", "message/rfc822");
		MIME_TYPES.put("p12", "application/x-pkcs12");
		MIME_TYPES.put("css", "text/css");
		MIME_TYPES.put("csh", "application/x-csh");
		MIME_TYPES.put("pwz", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("json", "application/json");
		MIME_TYPES.put("pdf", "application/pdf");
		MIME_TYPES.put("cdf", "application/x-netcdf");
		MIME_TYPES.put("pl", "text/plain");
		MIME_TYPES.put("ai", "application/postscript");
		MIME_TYPES.put("jpe", "image/jpeg");
		// Several extensions share one type: jpe, jpg and jpeg all give image/jpeg. There is no
		// reverse map from type back to extension.
		MIME_TYPES.put("jpg", "image/jpeg");
		MIME_TYPES.put("py", "text/x-python");
		// xml maps to text/xml, while wsdl, rdf, xsl and xpdl map to application/xml.
		MIME_TYPES.put("xml", "text/xml");
		MIME_TYPES.put("jpeg", "image/jpeg");
		MIME_TYPES.put("ps", "application/postscript");
		MIME_TYPES.put("gtar", "application/x-gtar");
		MIME_TYPES.put("xpm", "image/x-xpixmap");
		MIME_TYPES.put("hdf", "application/x-hdf");
		MIME_TYPES.put("nws", "message/rfc822");
		MIME_TYPES.put("tsv", "text/tab-separated-values");
		MIME_TYPES.put("xpdl", "application/xml");
		MIME_TYPES.put("p7c", "application/pkcs7-mime");
		MIME_TYPES.put("eps", "application/postscript");
		MIME_TYPES.put("ief", "image/ief");
		MIME_TYPES.put("so", "application/octet-stream");
		MIME_TYPES.put("xlb", "application/vnd.ms-excel");
		MIME_TYPES.put("pbm", "image/x-portable-bitmap");
		MIME_TYPES.put("texinfo", "application/x-texinfo");
		MIME_TYPES.put("xls", "application/vnd.ms-excel");
		MIME_TYPES.put("tex", "application/x-tex");
		MIME_TYPES.put("rtx", "text/richtext");
		MIME_TYPES.put("html", "text/html");
		MIME_TYPES.put("aiff", "audio/x-aiff");
		MIME_TYPES.put("aifc", "audio/x-aiff");
		MIME_TYPES.put("exe", "application/octet-stream");
		MIME_TYPES.put("sgm", "text/x-sgml");
		MIME_TYPES.put("tif", "image/tiff");
		MIME_TYPES.put("mpeg", "video/mpeg");
		MIME_TYPES.put("ustar", "application/x-ustar");
		MIME_TYPES.put("gif", "image/gif");
		MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("pps", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("sgml", "text/x-sgml");
		MIME_TYPES.put("ppm", "image/x-portable-pixmap");
		MIME_TYPES.put("latex", "application/x-latex");
		MIME_TYPES.put("bat", "text/plain");
		MIME_TYPES.put("mov", "video/quicktime");
		MIME_TYPES.put("ppa", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("tr", "application/x-troff");
		MIME_TYPES.put("rdf", "application/xml");
		MIME_TYPES.put("xsl", "application/xml");
		MIME_TYPES.put("eml", "message/rfc822");
		MIME_TYPES.put("nc", "application/x-netcdf");
		MIME_TYPES.put("sv4cpio", "application/x-sv4cpio");
		// Generic binary suffixes such as bin, exe, dll, so, o and obj all share
		// application/octet-stream.
		MIME_TYPES.put("bin", "application/octet-stream");
		MIME_TYPES.put("h", "text/plain");
		MIME_TYPES.put("tcl", "application/x-tcl");
		MIME_TYPES.put("wiz", "application/msword");
		MIME_TYPES.put("o", "application/octet-stream");
		MIME_TYPES.put("a", "application/octet-stream");
		MIME_TYPES.put("c", "text/plain");
		MIME_TYPES.put("wav", "audio/x-wav");
		MIME_TYPES.put("vcf", "text/x-vcard");
		MIME_TYPES.put("xbm", "image/x-xbitmap");
		// This entry backs the no-dot fallback above. Without it, extensionless names would map to
		// null.
		MIME_TYPES.put("txt", "text/plain");
		MIME_TYPES.put("au", "audio/basic");
		MIME_TYPES.put("t", "application/x-troff");
		MIME_TYPES.put("tiff", "image/tiff");
		MIME_TYPES.put("texi", "application/x-texinfo");
		MIME_TYPES.put("oda", "application/oda");
		MIME_TYPES.put("ms", "application/x-troff-ms");
		MIME_TYPES.put("rgb", "image/x-rgb");
		MIME_TYPES.put("me", "application/x-troff-me");
		MIME_TYPES.put("sv4crc", "application/x-sv4crc");
		MIME_TYPES.put("qt", "video/quicktime");
		MIME_TYPES.put("mpa", "video/mpeg");
		MIME_TYPES.put("mpg", "video/mpeg");
		MIME_TYPES.put("mpe", "video/mpeg");
		MIME_TYPES.put("avi", "video/x-msvideo");
		MIME_TYPES.put("pgm", "image/x-portable-graymap");
		MIME_TYPES.put("pot", "application/vnd.ms-powerpoint");
		MIME_TYPES.put("mif", "application/x-mif");
		MIME_TYPES.put("roff", "application/x-troff");
		MIME_TYPES.put("htm", "text/html");
		MIME_TYPES.put("man", "application/x-troff-man");
		MIME_TYPES.put("etx", "text/x-setext");
		MIME_TYPES.put("zip", "application/zip");
		MIME_TYPES.put("movie", "video/x-sgi-movie");
		MIME_TYPES.put("pyc", "application/x-python-code");
		MIME_TYPES.put("png", "image/png");
		MIME_TYPES.put("pfx", "application/x-pkcs12");
		MIME_TYPES.put("mhtml", "message/rfc822");
		MIME_TYPES.put("tar", "application/x-tar");
		MIME_TYPES.put("pnm", "image/x-portable-anymap");
		MIME_TYPES.put("pyo", "application/x-python-code");
		MIME_TYPES.put("snd", "audio/basic");
		MIME_TYPES.put("cpio", "application/x-cpio");
		MIME_TYPES.put("swf", "application/x-shockwave-flash");
		MIME_TYPES.put("mp3", "audio/mpeg");
		MIME_TYPES.put("mp2", "audio/mpeg");
		MIME_TYPES.put("mp4", "video/mp4");
		// Each put here overwrites any earlier value for the same key.
		MIME_TYPES.put("rss", "application/atom+xml");		
	}
}
