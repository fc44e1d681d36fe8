/*
 * Static helpers: splitBitmap cuts a sheet into a grid of equal tiles, and readTextFile reads a
 * whole asset as UTF-8 text.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Cuts image sheets into pieces and reads text assets.
 */
public class ResourceUtil {
    /**
     * Pieces of tileWidth by tileHeight, row by row from the top-left corner.
     */
    public static Bitmap[] splitBitmap(Bitmap bitmap, int rows, int columns, int tileWidth, int tileHeight) {
        // The sheet must be at least columns*tileWidth wide and rows*tileHeight tall, or
        // createBitmap throws; with rows 2 and columns 5 there are ten pieces, and piece 7 is row
        // 1, column 2.
        Bitmap[] pieces = new Bitmap[rows * columns];
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                pieces[row * columns + column] = Bitmap.createBitmap(bitmap, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
            }
        }
        return pieces;
    }

    public static String readTextFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            // Decodes only once every byte is in, so a multi-byte character split across two
            // chunks still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing asset or read error surfaces as an unchecked exception, so callers need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
