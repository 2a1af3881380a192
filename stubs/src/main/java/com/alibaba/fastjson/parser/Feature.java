/*
 * Stand-in for the outside JSON library's parser features, which can't be had here: the library
 * passes none, so the enum has no constants.
 */
package com.alibaba.fastjson.parser;

public enum Feature {
}
