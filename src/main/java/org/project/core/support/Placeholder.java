/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package org.project.core.support;

class Placeholder {}
