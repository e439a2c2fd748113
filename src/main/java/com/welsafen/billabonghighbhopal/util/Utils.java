/*
 * Copies every byte of an input stream to an output stream in 1024-byte chunks.
 */
package com.welsafen.billabonghighbhopal.util;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	/**
	 * Neither stream is closed or flushed here, so the caller keeps ownership of both.
	 */
	public static void CopyStream(InputStream is, OutputStream os)
	{
		try{
        final int buffer_size=1024;
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              // A read may return fewer than 1024 bytes, so only count bytes are written. A count
              // of -1 marks the end of the stream.
              int count=is.read(bytes, 0, buffer_size);
                if(count==-1)
                    break;
                os.write(bytes, 0, count);
            }
		}
		catch(Exception ex){}
	}
	
}
