/*
 * Fills, once when the class loads, a table that gives each BlockType ordinal a distinct index
 * from 1 to 7.
 */
package org.jaudiotagger.audio.flac;

import org.jaudiotagger.audio.flac.metadatablock.BlockType;

/**
 * Maps block type ordinals to case indexes for all metadata block types
 */
final class BlockTypeIndexMap
{
    /**
     * Sized to the number of BlockType constants, so any type not listed below keeps the default
     * 0.
     */
    static final int[] blockTypeIndexes = new int[BlockType.values().length];

    static
    {
        // Each assignment has its own try block, so a constant missing from BlockType at run time
        // leaves only its own slot at 0 and the later entries are still set.
        try
        {
            // Indexes follow the order of these blocks, not the enum's ordinal order.
            blockTypeIndexes[BlockType.STREAMINFO.ordinal()] = 1;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.VORBIS_COMMENT.ordinal()] = 2;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.PADDING.ordinal()] = 3;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.PICTURE.ordinal()] = 4;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.APPLICATION.ordinal()] = 5;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.SEEKTABLE.ordinal()] = 6;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }
        try
        {
            blockTypeIndexes[BlockType.CUESHEET.ordinal()] = 7;
        }
        catch (java.lang.NoSuchFieldError e)
        {
        }

    }
}
