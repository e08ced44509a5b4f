// Stand-in of the host platform: a logger.
package kd.bos.logging;

/**
 * Unlike the platform's Log, which has methods such as info and error, this stub declares none.
 */
public interface Log {
}
