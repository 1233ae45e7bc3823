/*
 * Builds a table from BlockType ordinal to 1 for VORBIS_COMMENT, 2 for PICTURE and 0 for every
 * other type, filled once when the class loads.
 */
package org.jaudiotagger.audio.flac;

import org.jaudiotagger.audio.flac.metadatablock.BlockType;

/**
 * Maps block type ordinals to case indexes for VORBIS_COMMENT and PICTURE
 */
final class VorbisPictureTypeMap
{
    static final int[] blockTypeIndexes = new int[BlockType.values().length];
    static
    {
        try
        {
            blockTypeIndexes[BlockType.VORBIS_COMMENT.ordinal()] = 1;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.PICTURE.ordinal()] = 2;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
    }
}
