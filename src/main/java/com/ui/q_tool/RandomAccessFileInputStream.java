/*
 * Adapts a RandomAccessFile to the InputStream API. Reads go straight to the file, and mark and
 * reset only record and restore the file pointer, so any position can be returned to regardless of
 * readlimit.
 */
package com.ui.q_tool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * An InputStream over a RandomAccessFile, so a decoder can mark and reset it anywhere in a large
 * file.
 */
public class RandomAccessFileInputStream extends InputStream {

	private final RandomAccessFile file;
	private long mark;

	public RandomAccessFileInputStream(File f) throws FileNotFoundException {
		file = new RandomAccessFile(f, "r");
	}

	@Override
	public int read() throws IOException {
		return file.read();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		return file.read(b, off, len);
	}

	@Override
	public long skip(long n) throws IOException {
		long pos = file.getFilePointer();
		// Negative counts skip nothing, and the target position stops at the end of the file. For
		// example, with pos 100, length 150 and n 80, the pointer moves to 150 and 50 is returned.
		long to = Math.min(file.length(), pos + Math.max(0, n));
		file.seek(to);
		return to - pos;
	}

	@Override
	public int available() throws IOException {
		// Caps the remaining byte count so that the int cast cannot overflow for files over 2 GB.
		return (int) Math.min(Integer.MAX_VALUE, file.length() - file.getFilePointer());
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public void mark(int readlimit) {
		try {
			mark = file.getFilePointer();
		} catch (IOException e) {
			// When the pointer cannot be read, the mark falls back to the start of the file.
			mark = 0;
		}
	}

	@Override
	public void reset() throws IOException {
		file.seek(mark);
	}

	@Override
	public void close() throws IOException {
		file.close();
	}
}
