/*
 * Interface for writing a debug dump to a PrintWriter, with lines prefixed.
 */
package app.client;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface Dumpable {
    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter writer, String[] args);
}
