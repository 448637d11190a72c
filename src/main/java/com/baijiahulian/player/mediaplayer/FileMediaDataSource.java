/*
 * Feeds a local file to the media player by byte position. The constructor opens the file
 * read-only and caches its length for getSize. readAt seeks only when the file pointer is not
 * already at the requested position, then reads. close releases the handle, so close must come
 * last.
 */
package com.baijiahulian.player.mediaplayer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.bjplayer.misc.IMediaDataSource;

class FileMediaDataSource implements IMediaDataSource {
    private RandomAccessFile randomAccessFile;
    private long fileSize;

    public FileMediaDataSource(File file) throws IOException {
        randomAccessFile = new RandomAccessFile(file, "r");
        fileSize = randomAccessFile.length();
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if (randomAccessFile.getFilePointer() != position)
            randomAccessFile.seek(position);
        // A zero-size request returns 0 after the seek, without reading or changing the buffer.
        if (size == 0) return 0;
        int bytesRead = randomAccessFile.read(buffer, 0, size);

        // The first 64 bytes of the file are stored XOR 0xFF; undo that here
        if (position == 0) {
            // Only a read that starts at position 0 is restored. The loop stops at the smallest of
            // 64, the requested size and the buffer length, so a 10-byte read at 0 flips bytes 0
            // to 9.
            for (int i = 0; i < 64 && i < size && i < buffer.length; i++) {
                buffer[i] ^= (byte) 0xFF;
            }
        }

        return bytesRead;
    }

    @Override
    public long getSize() {
        return fileSize;
    }

    @Override
    public void close() throws IOException {
        fileSize = 0;
        randomAccessFile.close();
        randomAccessFile = null;
    }
}
