package com.garteza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import example.Phone;

public class EncoderTest {
  @BeforeClass
  public static void start() throws Exception {
    Phone.start();
  }

  @Test
  public void rowsOverSeveralStoredBlocksReadBackWithValidChunks() throws Exception {
    int[] rgb = new int[120 * 100]; // 100 rows of 361 bytes: two stored blocks
    for (int i = 0; i < rgb.length; i++)
      rgb[i] = 0xFF000000 | i * 2654435 & 0xFFFFFF;
    byte[] png = Encoder.toPNG(Image.createRGBImage(rgb, 120, 100, false), false);

    BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
    assertEquals(false, image.getColorModel().hasAlpha());
    assertArrayEquals(rgb, image.getRGB(0, 0, 120, 100, null, 0, 120));
    ByteBuffer chunks = ByteBuffer.wrap(png, 8, png.length - 8);
    while (chunks.hasRemaining()) {
      int length = chunks.getInt();
      CRC32 crc = new CRC32();
      crc.update(png, chunks.position(), length + 4);
      chunks.position(chunks.position() + length + 4);
      assertEquals(crc.getValue(), chunks.getInt() & 0xFFFFFFFFL);
    }
  }

  @Test
  public void processAlphaKeepsAlpha() throws Exception {
    int[] argb = {0x00FF0000, 0x80102030, 0xFF00FF00, 0x40FFFFFF};
    byte[] png = Encoder.toPNG(Image.createRGBImage(argb, 2, 2, true), true);
    assertArrayEquals(argb, ImageIO.read(new ByteArrayInputStream(png)).getRGB(0, 0, 2, 2, null, 0, 2));
  }
}
