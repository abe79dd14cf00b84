#!/usr/bin/env python3
"""Writes a placeholder drawable: one solid colour, as a small PNG.
Usage: tools/placeholder-png.py PATH RRGGBB [WIDTH HEIGHT]"""
import struct, sys, zlib

path, colour = sys.argv[1], bytes.fromhex(sys.argv[2])
width, height = (int(sys.argv[3]), int(sys.argv[4])) if len(sys.argv) > 4 else (8, 8)

def chunk(kind, data):
	return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

rows = b''.join(b'\0' + colour * width for _ in range(height))
open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
	+ chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
