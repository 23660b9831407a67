package com.huantansheng.easyphotos.engine;

/**
 * The image loader handed to the album. The album hands picking on to the system picker, which draws
 * its own thumbnails, so no loading member is called yet.
 */
public interface ImageEngine {
}
