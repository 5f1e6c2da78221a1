/*
 * Empty package-private class with no members or behavior.
 */
package com.renrolin.upintech.common.util;

class Placeholder {
}
