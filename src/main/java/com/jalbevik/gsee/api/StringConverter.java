/*
 * Implements Retrofit's Converter by reading the whole body into memory and decoding it with the
 * charset named in its content type. In the other direction it sends any object as its
 * String.valueOf text. The type argument is ignored, so fromBody either returns a String or throws
 * ConversionException.
 */
package com.jalbevik.gsee.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.mime.TypedString;

/**
 * Hands the response body over as a raw string instead of a parsed model.
 */
public class StringConverter implements Converter {

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = "UTF-8";
        if (body.mimeType() != null) {
            // For "text/plain; charset=GBK" this gives GBK. Without a charset parameter, UTF-8
            // stays.
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        InputStream in = null;
        try {
            in = body.in();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // An unknown charset name throws UnsupportedEncodingException here, which is wrapped
            // like a read error.
            return new String(out.toByteArray(), charset);
        } catch (UnsupportedEncodingException e) {
            throw new ConversionException(e);
        } catch (IOException e) {
            throw new ConversionException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        // A null object is sent as the text "null".
        return new TypedString(String.valueOf(object));
    }
}
