/*
 * Declares an empty interface with no members for classes to implement.
 */
package app.markers

interface Marker
